/*
 * Carries the data for one step of a scrolling text display, holding two entries side by side. The
 * plain fields describe the first entry and the fields ending in 1 describe the second, each with
 * photo, name, count, date and collage id. The constructor fills both sets at once, and every
 * field also has a getter and setter, so an item can be changed after it is built.
 */
package com.lorrovik.shopping.bean.commodity;

/**
 * 卷动字体的Bean
 */

public class FlipperItem {

    /**
     * photo : 头像
     * name : 名字
     * date : 达到日期
     * collageId : 拼单
     */

    public FlipperItem(String photo, String name, int num, String date, String collageId, String photo1, String name1, int num1, String date1, String collageId1) {
        // Arguments arrive as photo, name, num, date and collageId for the first entry, then the
        // same five for the second. Swapping two String arguments still compiles but stores the
        // values in the wrong fields.
        this.photo = photo;
        this.name = name;
        this.num = num;
        this.date = date;
        this.collageId = collageId;
        this.photo1 = photo1;
        this.name1 = name1;
        this.num1 = num1;
        this.date1 = date1;
        this.collageId1 = collageId1;
    }

    /**
     * Fields for the first entry.
     */
    private String photo;
    private String name;
    private int num;
    private String date;
    private String collageId;
    /**
     * Fields for the second entry, in the same order as the first.
     */
    private String photo1;
    private String name1;
    private int num1;
    private String date1;
    private String collageId1;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCollageId() {
        return collageId;
    }

    public void setCollageId(String collageId) {
        this.collageId = collageId;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public int getNum1() {
        return num1;
    }

    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getCollageId1() {
        return collageId1;
    }

    public void setCollageId1(String collageId1) {
        this.collageId1 = collageId1;
    }
}

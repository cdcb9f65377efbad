/*
 * Holds one merchant review: the reviewer's member name, avatar, review text and pictures, each
 * exposed read-only. The pictures are kept as a list of image strings.
 */
package com.lorrovik.shopping.bean.commodity;

import java.util.List;

/**
 * 商家点评
 */

public class Comment {

    /**
     * geval_content : 手感很好，尺寸很合适。物流也很快，整体给5分。
     * picture : image1,image2,image3
     */

    private String geval_frommembername;
    private String geval_content;
    private String avatar;
    private List<String> picture;

    public String getGeval_content() {
        return geval_content;
    }

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getPicture() {
        return picture;
    }
}

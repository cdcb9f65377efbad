/*
 * Holds seller income totals for today, the week, all time and the amount already withdrawn, plus
 * a balance.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

public class Income {
    /**
     * The totals are doubles that default to 0.0, while balance stays a string, so mix them only
     * after parsing it.
     */
    private double today_income; //当日收入
    private double week_income; //一周收入
    private double all_income; //总收入
    private double viryfied_income;//已提现
    private String balance; //余额

    public double getToday_income() {
        return today_income;
    }

    public double getWeek_income() {
        return week_income;
    }

    public double getAll_income() {
        return all_income;
    }

    public double getViryfied_income() {
        return viryfied_income;
    }

    public String getBalance() {
        return balance;
    }
}

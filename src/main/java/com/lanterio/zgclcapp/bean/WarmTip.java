/*
 * Pairs a set of numeric string codes for app features with one text field, wptContent, holding
 * tip text.
 */
package com.lanterio.zgclcapp.bean;

public class WarmTip {

    /**
     * Codes are the digit strings "1" to "8", one per constant with no repeats, so compare them
     * with equals rather than ==.
     */
    public static final String FRIEND_MANAGE = "1";
    public static final String BANK_CARD_MANAGE = "2";
    public static final String UNBIND_BANK_CARD = "3";
    public static final String CHARGE = "4";
    public static final String WITHDRAW = "5";
    public static final String APPOINTMENT = "6";
    public static final String RED_PACKAGE = "7";
    public static final String CREDIT_ASSIGNMENT = "8";


    /**
     * Null until setWptContent is called.
     */
    private String wptContent;

    public String getWptContent() {
        return wptContent;
    }

    public void setWptContent(String wptContent) {
        this.wptContent = wptContent;
    }
}

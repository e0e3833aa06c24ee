/*
 * Groups four public booleans, all false until a caller sets them.
 */
package com.lanterio.zgclcapp.bean.Event;

public class UserInfoEvent {
    public boolean isPhoneVerify;
    public boolean isMailVerify;
    public boolean isIdVerify;
    public boolean isBind;
}

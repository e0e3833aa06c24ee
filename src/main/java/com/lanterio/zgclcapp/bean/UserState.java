/*
 * Holds one user's login state in memory: the LoginStrategy in use, four verification/binding
 * flags, a new-user flag and the member id. Every member is a plain getter/setter pair with no
 * checks, so a new instance reports false for each flag and null for the strategy and memberId
 * until they are set.
 */
package com.lanterio.zgclcapp.bean;

import com.lanterio.zgclcapp.LoginState.LoginStrategy;

public class UserState {
    /**
     * Held as given; this class never creates or swaps the strategy itself.
     */
    private LoginStrategy mLoginStrategy;
    private boolean isBind;
    private boolean isIdVerify;
    private boolean isMailVerify;
    private boolean isPhoneVerify;
    private boolean isNew;
    private String memberId;

    /**
     * Leaves every flag false and both references null.
     */
    public UserState() {
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Separate from the isNew flag in UserInfoEntity.DataEntity; nothing here copies one to the
     * other.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public LoginStrategy getLoginStrategy() {
        return mLoginStrategy;
    }

    public void setLoginStrategy(LoginStrategy loginStrategy) {
        mLoginStrategy = loginStrategy;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isIdVerify() {
        return isIdVerify;
    }

    public void setIdVerify(boolean idVerify) {
        isIdVerify = idVerify;
    }

    public boolean isMailVerify() {
        return isMailVerify;
    }

    public void setMailVerify(boolean mailVerify) {
        isMailVerify = mailVerify;
    }

    public boolean isPhoneVerify() {
        return isPhoneVerify;
    }

    public void setPhoneVerify(boolean phoneVerify) {
        isPhoneVerify = phoneVerify;
    }
}

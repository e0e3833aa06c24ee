/*
 * Names the SharedPreferences keys shared across the app, so each value is written and read under
 * one spelling. A key string must match exactly, with case, or a read finds a separate, empty
 * entry. The constant names often differ from their stored strings, so persisted data depends on
 * the string, not the name.
 */
package com.lanterio.zgclcapp.Constant;

/**
 * 所有SharedPreferences 的key常量 名字一定要一致
 */
public class SP {


    /**
     * The key stored is "isCompanyActive"; renaming the string would strand values already saved
     * under the old one.
     */
    public static final String COMPANY_ACTIVE = "isCompanyActive";//表示企业是否激活

    public static final String RISK_NM = "RISK_NM";

    public static final String INVESTOR_ACCOUNT_CD = "INVESTOR_ACCOUNT_CD";//客户号

    public static final String REAL_CD = "REAL_CD";

    public static final String REAL_NM = "REAL_NM";

    public static final String IS_FIRST = "IS_FIRST";

    public static final String SHOW_GESTURE = "SHOW_GESTURE";

    public static final String IS_VERIFY = "IS_VERIFY";

    public static final String USER = "USER";

    public static final String PUSH = "PUSH";

    public static final String SHOULD_SHOW_GUIDE = "guide";

    public static final String Service_phone = "4001234567";

    public static final String MemberId = "MemberId";

    public static final String SP_ACCOUNT_TYPE = "SP_ACCOUNT_TYPE";

    public static final String LEVEL = "level";

    public static final String APP_STATE = "APP_STATE";
    /**
     * REAL_NAME ("real_name") and REAL_NM ("REAL_NM") are distinct keys, so they address two
     * separate entries.
     */
    public static final String REAL_NAME = "real_name";
    public static final String ID_CARD = "id_card";
    public static final String IMEI = "imei";
    public static final String LOGIN_STATE = "LOGIN_STATE";

    /**
     * Separate from IS_FIRST, since the two strings differ.
     */
    public final static String IS_FIRST_OPEN_APP = "is_first_open_app";
    public final static String GESTURE = "GESTURE";

    public final static String UPDATE = "UPDATE";

    //--------------存储授权信息--------------------
    public final static String SP_AUTHORIZATION = "sp_authorization";
    /**
     * Paired with SP_AUTHORIZATION: one key holds a flag, the other the stored authorization
     * value.
     */
    public final static String SP_IS_AUTHORIZATION = "sp_is_authorization";

    public static final String SP_IS_SET_PASSWORD = "sp_is_set_password";
}

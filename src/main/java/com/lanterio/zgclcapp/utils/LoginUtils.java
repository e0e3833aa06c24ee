/*
 * Stores the user's session and profile flags in a private SharedPreferences file named "USER" and
 * keeps the login strategy and member id in step with the app-wide UserState held by App. init
 * must run first. Most accessors check sp for null, then skip the write or return a default, but a
 * few read sp without that check. setLoginState, clear and checkOverTime update both the stored
 * keys and App's UserState. The network helpers send the stored member id as a GET parameter. They
 * hand their results to subscribers through the default EventBus instead of returning them.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.LoginStrategy;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.Event.IsNewEvent;
import com.lanterio.zgclcapp.bean.Event.UserInfoEvent;
import com.lanterio.zgclcapp.bean.OverTimeBean;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.bean.UserState;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.OnResultListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /*注册用户审核标识-启用*/
    public static final String USER_FLAG_NEW = "1";
    /*注册用户审核标识-未启用（老用户）*/
    public static final String USER_FLAG_OLD = "0";

    /**
     * When true, getMemberId returns a fixed id and ignores the store, but isLogin still reads the
     * stored MemberId, so the two can disagree.
     */
    private static boolean DEBUG = false;

    /**
     * Null until init runs. init assigns it once and skips later calls, so the first Context
     * passed decides which file is opened.
     */
    public static SharedPreferences sp;

    /**
     * Rebuilds App's UserState from what was saved. It needs App to accept setUserState before any
     * other method here touches App.getUserState().
     */
    public static void init(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
            UserState userState = new UserState();
            userState.setLoginStrategy(getLoginState());
            // A member id is attached only for a personal or company login. In the logged-out
            // state the UserState keeps no id.
            if (!(getLoginState() instanceof UnLoggedIn)) {
                userState.setMemberId(getMemberId());
            }
            App.setUserState(userState);
        }
    }


    @Deprecated
    public static void setIMEI(String IMEI) {
        if (sp != null) {
            sp.edit().putString("imei", IMEI).apply();
        }
    }

    @Deprecated
    public static String getIMEI() {
        return sp != null ? sp.getString("imei", "") : "";
    }

    /*设置is_set_password标志位字段值*/
    public static void setIsSetPassword(String isSetPassword) {
        if (sp != null) {
            sp.edit().putString("sp_is_set_password", isSetPassword).apply();
        }
    }

    /*获取is_set_password标志位字段值*/
    public static String getPasswordFlag() {
        // Returns "1" both when the flag was never written and when the store is not ready.
        return sp != null ? sp.getString("sp_is_set_password", "1") : "1";
    }

    /*设置免密标志位*/
    public static void setIsAuthorization(boolean isPassFree) {
        if (sp != null) {
            sp.edit().putBoolean("sp_is_authorization", isPassFree).apply();
        }
    }

    /**
     * 获取免密标志位
     *
     * @return true:已设置免密，false:未设置免密支付
     */
    public static boolean getIsAuthorization() {
        return sp != null ? sp.getBoolean("sp_is_authorization", false) : false;
    }


    public static void setIdCard(String idCard) {
        if (sp != null) {
            sp.edit().putString("id_card", idCard).apply();
        }
    }

    public static String getIdCard() {
        return sp != null ? sp.getString("id_card", "") : "";
    }

    public static void setVipLevel(int level) {
        if (sp != null) {
            sp.edit().putInt("level", level).apply();
        }
    }

    public static int getVipLevel() {
        // Returns -1 when no level was stored. This read does not check sp for null, so init must
        // have run.
        return sp.getInt("level", -1);
    }


    /**
     * Maps the stored LOGIN_STATE to a strategy: 0 (also the value when unset) gives UnLoggedIn, 1
     * gives PersonalLoggedIn and 2 gives CompanyLoginedIn. Any other number, or a null sp, returns
     * null, so callers must handle null.
     */
    public static LoginStrategy getLoginState() {
        LoginStrategy loginStrategy = null;
        if (sp != null) {
            int loginstate = sp.getInt("LOGIN_STATE", 0);
            if (loginstate == 0) {
                loginStrategy = new UnLoggedIn();
            } else if (loginstate == 1) {
                loginStrategy = new PersonalLoggedIn();
            } else if (loginstate == 2) {
                loginStrategy = new CompanyLoginedIn();
            }
        }
        return loginStrategy;
    }

    /**
     * Returns the raw stored number rather than a strategy object, using the same 0/1/2 scale as
     * getLoginState.
     */
    public static int getLoginS() {
        return sp != null ? sp.getInt("LOGIN_STATE", 0) : 0;
    }


    public static void setRealNm(String realNm) {
        if (sp != null) {
            sp.edit().putString("REAL_NM", realNm).apply();
        }
    }

    public static String getRealNm() {
        return sp != null ? sp.getString("REAL_NM", "") : "";
    }

    public static void setLoginState(String memberId, int state, String realCd) {
        if (sp != null) {
            // The caller's state is stored shifted up by one, keeping stored 0 for logged out.
            // State 0 becomes 1 (PersonalLoggedIn) and state 1 becomes 2 (CompanyLoginedIn).
            sp.edit().putInt("LOGIN_STATE", state + 1).apply();
            sp.edit().putString("MemberId", memberId).apply();

            // apply updates the in-memory preferences at once, so getLoginState on the next line
            // already sees the new LOGIN_STATE. App's UserState must already exist, which init
            // guarantees.
            App.getUserState().setMemberId(memberId);
            App.getUserState().setLoginStrategy(getLoginState());

            // User info is fetched after the member id is set on UserState, so the request sees
            // the new session. REAL_CD is written only after that.
            App.fetchUserinfo();

            setRealCd(realCd);
        }
    }

    public static void setInvestorAccountCd(String cd) {
        if (sp != null) {
            sp.edit().putString("INVESTOR_ACCOUNT_CD", cd).apply();
        }
    }

    public static String getInvestorAccountCd() {
        // No null check on sp here. Returns "" when the key is unset.
        return sp.getString("INVESTOR_ACCOUNT_CD", "");
    }

    /**
     * 0  投资人
     * 1  借款人
     */
    public static void setAccountType(String accountType) {
        if (sp != null) {
            sp.edit().putString("SP_ACCOUNT_TYPE", accountType).apply();
        }
    }

    public static String getAccountType() {
        // Reads sp without a null check. Returns "" when no account type was saved.
        return sp.getString("SP_ACCOUNT_TYPE", "");
    }

    public static void setRealCd(String realCd) {
        if (sp != null) {
            sp.edit().putString("REAL_CD", realCd).apply();
        }
    }


    public static void setPush(boolean isOpen) {
        if (sp != null) {
            sp.edit().putBoolean("PUSH", isOpen).apply();
        }
    }

    public static boolean getPush() {
        return sp != null ? sp.getBoolean("PUSH", true) : true;
    }


    public static void setUpdate(boolean isOpen) {
        if (sp != null) {
            sp.edit().putBoolean("UPDATE", isOpen).apply();
        }
    }

    public static boolean getUpdate() {
        // Defaults to true when the store is ready but unset, and to false when sp is null.
        // getPush returns true in both cases.
        return sp != null ? sp.getBoolean("UPDATE", true) : false;
    }

    public static String getRealCd() {
        // Returns "" when the key is unset but null when the store is not ready, so callers may
        // get either.
        return sp != null ? sp.getString("REAL_CD", "") : null;
    }


    public static boolean isLogin() {
        // Login is judged only by a non-empty stored MemberId, not by LOGIN_STATE.
        return sp != null && !TextUtils.isEmpty(sp.getString("MemberId", null));
    }

    public static void clear() {
        // Wipes every key in the "USER" file, including the push, update, gesture and VIP flags,
        // not just the session. SHOW_GESTURE lives in the SPUtils file and survives.
        sp.edit().clear().apply();

        // A fresh UserState replaces the old one, so it holds no member id, only the logged-out
        // strategy.
        UserState userState = new UserState();
        userState.setLoginStrategy(new UnLoggedIn());
        App.setUserState(userState);
    }


    public static String getMemberId() {
        // Stays null when sp is not ready or no MemberId was ever stored.
        String memberId = null;
        if (DEBUG) {
            memberId = "ff80808155dcaeb70155dcb41f770002";
        } else {
            if (sp != null) {
                memberId = sp.getString("MemberId", null);
            }
        }

        return memberId;
    }

    public static void setMemberId(String memberId) {
        if (sp != null) {
            sp.edit().putString("MemberId", memberId).apply();
        }
    }

    public static void setRiskNm(String riskNm) {
        if (sp != null) {
            sp.edit().putString("RISK_NM", riskNm).apply();
        }
    }

    public static String getRiskNm() {
        return sp != null ? sp.getString("RISK_NM", "未测试") : "未测试";
    }

    /**
     * Each digit is appended as text, so {0, 4, 8} is stored as "048". getGesture reads one
     * character per element, so the round trip holds only for values 0 to 9: {12} would come back
     * as {1, 2}.
     */
    public static void setGesture(int[] pwd) {
        StringBuilder sb = new StringBuilder();
        for (int key : pwd) {
            sb.append("" + key);
        }

        if (sp != null) {
            sp.edit().putString("GESTURE", sb.toString()).apply();
            // The SPUtils display flag is set only when the gesture was actually written.
            SPUtils.getInstance(App.app).setShowGesture(true);
        }
    }

    public static int[] getGesture() {
        String gesture = "";
        if (sp != null) {
            gesture = sp.getString("GESTURE", null);
        }

        int[] pwd = null;

        // TextUtils.isEmpty also covers the null returned when no gesture was stored. In that
        // case, or when sp is null, the method returns null rather than an empty array.
        if (!TextUtils.isEmpty(gesture)) {
            pwd = new int[gesture.length()];
            for (int i = 0; i < gesture.length(); i++) {
                pwd[i] = Integer.parseInt("" + gesture.charAt(i));
            }
        }

        return pwd;
    }

    public static void setIsVerify(boolean isVerify) {
        if (sp != null) {
            sp.edit().putBoolean("IS_VERIFY", isVerify).apply();
        }
    }

    public static boolean getIsVerify() {
        return sp != null ? sp.getBoolean("IS_VERIFY", false) : false;
    }

    public static void setIsCompanyActive(boolean isCompanyActive) {
        if (sp != null) {
            sp.edit().putBoolean("isCompanyActive", isCompanyActive).apply();
        }
    }

    public static boolean getIsCompanyActive() {
        return sp != null ? sp.getBoolean("isCompanyActive", false) : false;
    }


    //获取用户相关信息
    public static void getUserStatus() {
        Map<String, String> map = new HashMap<>(1);
        map.put("memberId", LoginUtils.getMemberId());

        ClientUtils.okGetWithMap("https://app.lending-service.example/proxy/android//mobile/findMemberInfoByMId.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                //获取会员验证信息
                UserInfoEntity userInfoEntity = new Gson().fromJson(response, UserInfoEntity.class);
                UserInfoEvent userInfoEvent = new UserInfoEvent();
                // auditType is a bitmask: 1 means id verified, 2 bound, 4 mail verified, 8 phone
                // verified. For example, 5 (1 + 4) sets isIdVerify and isMailVerify and leaves
                // isBind and isPhoneVerify false.
                userInfoEvent.isBind = (userInfoEntity.getData().getAuditType() & 2) == 2;
                userInfoEvent.isIdVerify = (userInfoEntity.getData().getAuditType() & 1) == 1;
                userInfoEvent.isMailVerify = (userInfoEntity.getData().getAuditType() & 4) == 4;
                userInfoEvent.isPhoneVerify = (userInfoEntity.getData().getAuditType() & 8) == 8;
                EventBus.getDefault().post(userInfoEvent);
                return;
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String unique) {

            }
        });

    }

    /*判断是否为新用户*/
    public static void getIsNewUser() {
        Map<String, String> map = new HashMap<>(1);
        map.put("memberId", LoginUtils.getMemberId());

        ClientUtils.okGetWithMap("https://app.lending-service.example/proxy/android//mobile/member/isNovice", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {

                try {
                    IsNewEvent isNewEvent = new IsNewEvent();
                    JSONObject isNewJson = new JSONObject(response);
                    String isNovice = isNewJson.getString("data");
                    // Only the string "0" marks a new user, and any other value posts isNew =
                    // false. A body without a "data" key throws JSONException, which is printed
                    // and posts no event.
                    if (isNovice.equals("0")) {
                        isNewEvent.isNew = true;
                    } else {
                        isNewEvent.isNew = false;
                    }
                    EventBus.getDefault().post(isNewEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onDataError(String unique) {

            }
        });
    }

    public static void getUserFund() {
        // Captured for the anonymous callback. On success subscribers get a UserFundEntity, and on
        // either failure path they get a String message, so they tell outcomes apart by event
        // type.
        EventBus eventBus = EventBus.getDefault();
        Map<String, String> map = new HashMap<>(1);
        map.put("memberId", LoginUtils.getMemberId());

        ClientUtils.okGetWithMap("https://app.lending-service.example/proxy/android//mobile/member/fund", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                UserFundEntity entity = new Gson().fromJson(response, UserFundEntity.class);
                eventBus.post(entity);
            }

            @Override
            public void onFailed() {
                eventBus.post("获取用户信息失败");
            }

            @Override
            public void onDataError(String unique) {
                eventBus.post("获取用户信息失败");
            }
        });
    }

    public static void setAppState(int state) {
        if (sp != null) {
            sp.edit().putInt("APP_STATE", state).apply();
        }
    }

    public static int getAppState() {
        // Returns 0 when no state was saved or the store is not ready.
        int state = 0;
        if (sp != null) {
            state = sp.getInt("APP_STATE", 0);
        }
        return state;
    }

    public static void checkOverTime(final OnResultListener listener) {
        // With no stored member id the listener fails right away and no request is sent.
        if (isLogin()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("frontUserCd", getRealCd());
            hashMap.put("memberId", getMemberId());
            hashMap.put("channel", "3");
            ClientUtils.okGetWithMap("https://app.lending-service.example/proxy/android//mobile/common/getOverTime.html", hashMap, new OnHandleNetwork() {
                @Override
                public void onSuccess(String response) {
                    OverTimeBean overTimeBean = new Gson().fromJson(response, OverTimeBean.class);
                    // A true data flag means the session has timed out. The stored session is
                    // wiped and the listener gets onFailed. A false flag keeps the session and
                    // calls onSuccess.
                    if (overTimeBean.isData()) {
                        LoginUtils.clear();
                        // clear has already installed a new logged-out UserState, so this sets the
                        // strategy on that new object.
                        App.getUserState().setLoginStrategy(new UnLoggedIn());
                        if (listener != null)
                            listener.onFailed();
                    } else {
                        if (listener != null)
                            listener.onSuccess();
                    }
                }

                @Override
                public void onFailed() {
                    // On a network failure or data error the store is cleared only when a listener
                    // was given. Without a listener, nothing changes.
                    if (listener != null) {
                        LoginUtils.clear();
                        listener.onFailed();
                    }
                }

                @Override
                public void onDataError(String unique) {
                    if (listener != null) {
                        LoginUtils.clear();
                        listener.onFailed();
                    }
                }
            });
        } else {
            if (listener != null)
                listener.onFailed();
        }
    }
}

/*
 * Lazily creates one SPUtils per process, wrapping a private SharedPreferences file "lcapp_sp"
 * that holds device-level flags. The file is separate from LoginUtils's "USER" store, so
 * LoginUtils.clear leaves these flags alone. The Context from the first getInstance call opens the
 * file, and later contexts are ignored. Each setter saves with apply.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SPUtils instance;
    private SharedPreferences sp;

    //私有构造函数
    private SPUtils(Context context){
         sp = context.getSharedPreferences("lcapp_sp",Context.MODE_PRIVATE);
    }

    //双重校验
    public static SPUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtils.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new SPUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 用户是否设置过免密协议标志位
     */
    public void setAuthorization(boolean isAuth) {
        sp.edit().putBoolean("sp_authorization", isAuth).apply();
    }
    /**
     * 获取免密协议标志位的值
     */
    public boolean getAuthorization() {
        return sp.getBoolean("sp_authorization",false);
    }

    /**
     * 是否第一次打开app
     */
    public void setIsFirstOpenApp(boolean flag){
        sp.edit().putBoolean("is_first_open_app",flag).apply();
    }
    public boolean getIsFirstOpenApp(){
        // Defaults to true, so an install that never wrote the flag counts as a first open.
        return sp.getBoolean("is_first_open_app",true);
    }

    /**
     * 引导页标志位
     */
    public void setShouldShowGuide(boolean b) {
        sp.edit().putBoolean("guide",b).apply();
    }
    public boolean getShouldShowGuide() {
        return sp.getBoolean("guide",false);
    }

    /**
     * 保存手机唯一标识符
     */
    public void setIMEI(String IMEI){
        sp.edit().putString("imei",IMEI).apply();
    }

    public String getIMEI(){
       return  sp.getString("imei","");
    }

    public void setShowGesture(boolean show) {
        if(sp != null){
            sp.edit().putBoolean("SHOW_GESTURE",show).apply();
        }
    }

    public boolean getShowGesture() {
        // SHOW_GESTURE defaults to true when never written, and to false only if sp is null.
        return sp != null ? sp.getBoolean("SHOW_GESTURE",true) : false;
    }
}

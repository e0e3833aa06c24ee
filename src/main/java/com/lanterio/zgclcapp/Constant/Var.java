package com.lanterio.zgclcapp.Constant;

/**
 * 运行时的全局变量
 */
public class Var {

    /**
     * 投资页是否需要刷新（登录成功后置为 true）
     */
    public static boolean isResetInvestFragment = false;
}

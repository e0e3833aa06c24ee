/*
 * Drives ChangePwdActivity through its panels in both of its modes. The shared change helper walks
 * the old-password check and then the new-password form. Each test then checks the member field
 * stored on the test server and where the finish button leads. The login-password test reaches the
 * screen through the account and settings screens and expects the user to be logged out at the
 * end. The trade-password test opens the screen directly with a false "data" extra and returns to
 * MainActivity2.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.account.AccountActivity;
import com.lanterio.zgclcapp.activity.account.SettingsActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;

import java.util.List;

/** Change the login password from 账户中心 → 设置 → 修改登录密码; the trade-password mode. */
public class ChangePwdTest extends JobTest {

    /**
     * Each step submits a bad value and waits for its refusal before the good one. The old
     * password is therefore checked twice, and the confirmation mismatch (newPwd plus "0") is
     * caught before container2 gives way to container3.
     */
    private static void change(ChangePwdActivity a, String old, String wrongOld, String refusal, String newPwd) {
        click(a, R.id.btn_next);
        assertTrue(dialogText().contains("请输入原密码"));
        type(a, R.id.et_oldpwd, wrongOld);
        click(a, R.id.btn_next);
        waitFor(() -> dialogText().contains(refusal));
        type(a, R.id.et_oldpwd, old);
        click(a, R.id.btn_next);
        waitFor(() -> shown(a, R.id.container2));

        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("请输入新密码,6-20位数字、字母或符号"));
        type(a, R.id.et_newpwd, newPwd);
        type(a, R.id.et_newpwd2, newPwd + "0");
        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("两次输入密码不一致"));
        type(a, R.id.et_newpwd2, newPwd);
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.container3));
    }

    @Test
    public void loginPasswordFromSettings() throws Exception {
        // Only this member exists for the flow; M10001 is the member whose "password" and "payPwd"
        // fields the two tests read back.
        loggedInAs("M10001", 0, "13800000001");
        List<String> checks = methodsOf("checkOldPassword");
        List<String> changes = methodsOf("updateLoginPwd");
        AccountActivity account = open(AccountActivity.class, intent(AccountActivity.class).putExtra("b", true));
        click(account, R.id.ll_setting);
        SettingsActivity settings = open(SettingsActivity.class, nextStarted(account));
        click(settings, R.id.rl_changelogin);
        ChangePwdActivity a = open(ChangePwdActivity.class, nextStarted(settings));
        assertTrue(shownText(a).contains("修改登录密码"));

        change(a, "abc12345", "abc99999", "原密码错误", "zxc98765");
        assertEquals("zxc98765", member("M10001", "password"));
        // The lists are read only after the whole flow. The expected value means two
        // checkOldPassword calls (one for the wrong old password, one for the right one) and one
        // updateLoginPwd call, each sent as POST.
        assertEquals("the passwords go in the body", "[POST, POST] [POST]", checks + " " + changes);
        click(a, R.id.btn_finish);
        assertFalse(LoginUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void tradePasswordMode() {
        loggedInAs("M10001", 0, "13800000001");
        ChangePwdActivity a = open(ChangePwdActivity.class, intent(ChangePwdActivity.class).putExtra("data", false));
        assertTrue(shownText(a).contains("修改交易密码"));
        change(a, "135790", "111111", "交易密码错误,请重新输入", "246813");
        assertEquals("246813", member("M10001", "payPwd"));
        click(a, R.id.btn_finish);
        assertEquals(MainActivity2.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}

/*
 * Exercises LoginActivity as MainActivity2 starts it, against the members seeded on the test
 * server. openFromMain writes the wrong-password limit into the server's systemconfig before
 * building MainActivity2, because the login screen fetches it when it opens. login types both
 * fields and taps the button, and error reads whichever error view is visible. The tests cover a
 * personal login, empty fields, the captcha after three failures, locking after the configured
 * limit, and the refusal of a company account.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in on LoginActivity, which MainActivity2 opens when nobody is logged in. */
public class LoginActivityTest extends JobTest {

    /**
     * The limit "5" is above the three failures the captcha test makes before it logs in
     * correctly.
     */
    private LoginActivity openFromMain() {
        return openFromMain("5");
    }

    /** The screen fetches the allowed number of wrong passwords when it opens. */
    private LoginActivity openFromMain(String wrongLimit) {
        server.state().config.get("systemconfig").put("login.error.limit", wrongLimit);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        return open(LoginActivity.class, started(main, LoginActivity.class));
    }

    private static void login(LoginActivity a, String user, String pwd) {
        type(a, R.id.et_name, user);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.btn_login);
    }

    /** The error shown under a field, or "". */
    private static String error(LoginActivity a, int id) {
        // A hidden error view counts as empty, so an old message left in it is never read back as
        // a current error.
        return shown(a, id) ? text(a, id) : "";
    }

    @Test
    public void seededMemberLogsInAndIsAskedForAGesture() throws Exception {
        LoginActivity a = openFromMain();
        List<String> methods = methodsOf("login");
        login(a, "13800000001", "abc12345");
        waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn);
        assertEquals("M10001", LoginUtils.getMemberId());
        assertEquals("A60000001", LoginUtils.getInvestorAccountCd());
        // the device is bound and the login recorded once (the device list shows one row for it)
        assertEquals(1, server.state().loginRecords.stream().filter(r -> r.toString().contains("865000000000009")).count());
        Intent next = nextStarted(a);
        // The next screen is UnlockActivity with "isset" true, which is the gesture set-up the
        // test name refers to.
        assertEquals(UnlockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isset", false));
        assertEquals("the password goes in the body", Arrays.asList("POST"), methods);
    }

    @Test
    public void emptyFieldsAndAWrongPassword() {
        LoginActivity a = openFromMain();
        login(a, "", "");
        assertEquals("请输入用户名", error(a, R.id.name_error));
        login(a, "13800000001", "");
        assertEquals("请输入密码", error(a, R.id.pwd_error));
        login(a, "13800000001", "wrong999");
        waitFor(() -> "用户名或密码错误".equals(error(a, R.id.pwd_error)));
        assertEquals(null, LoginUtils.getMemberId());
    }

    @Test
    public void threeWrongPasswordsAskForTheCaptcha() {
        LoginActivity a = openFromMain();
        // settle() after each attempt lets each failed response arrive before the next attempt, so
        // all three failures count before the captcha view is checked.
        for (int n = 0; n < 3; n++) {
            login(a, "13800000001", "wrong" + n);
            settle();
        }
        assertTrue(shown(a, R.id.fl_yanzheng));
        String captcha = text(a, R.id.tv_yanzhengma);
        assertEquals(4, captcha.length());
        login(a, "13800000001", "abc12345");
        assertEquals("请输入验证码", error(a, R.id.code_error));
        // A wrong 4-character code is refused at once with "验证码错误", with no wait. The real code is
        // then accepted even when typed in lowercase.
        type(a, R.id.et_code, "####");
        click(a, R.id.btn_login);
        assertEquals("验证码错误", error(a, R.id.code_error));
        type(a, R.id.et_code, captcha.toLowerCase()); // case is ignored
        click(a, R.id.btn_login);
        waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooManyWrongPasswordsLockTheAccount() {
        // With the limit at "2", the lock toast appears on the second failure. After that, even
        // the correct password only gets "账户已锁定".
        LoginActivity b = openFromMain("2");
        login(b, "13800000002", "wrong1");
        settle();
        login(b, "13800000002", "wrong2");
        waitFor(() -> "错误次数过多，该账号已被锁定，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        login(b, "13800000002", "abc12345");
        waitFor(() -> error(b, R.id.pwd_error).contains("账户已锁定"));
    }

    @Test
    public void companyMemberIsSentToTheWebsiteAndNotLoggedIn() {
        LoginActivity a = openFromMain();
        login(a, "qiye001", "abc12345");
        // The company refusal appears under the password field, and neither a login state nor a
        // member id is stored.
        waitFor(() -> error(a, R.id.pwd_error).startsWith("尊敬的企业用户"));
        assertTrue(App.getUserState().getLoginStrategy() instanceof UnLoggedIn);
        assertEquals(null, LoginUtils.getMemberId());
    }
}

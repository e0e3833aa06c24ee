/*
 * Covers the trade-password screens in four flows. A personal member resets through the depository
 * web page from SettingsActivity. A company member resets with operator and reviewer SMS codes. A
 * personal member resets by matching ID card, phone and SMS code. A member sets the password for
 * the first time in SetDealPasswordActivity. payPwd reads the member's stored trade password from
 * the test server, and each test compares it with what was typed.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.activity.account.SettingsActivity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Setting and resetting the trade password. */
public class TradePasswordTest extends JobTest {

    private static String payPwd(String id) {
        return member(id, "payPwd");
    }

    @Test
    public void resetThroughTheDepositoryFromSettings() {
        loggedInAs("M10001", 0, "13800000001");
        LoginUtils.setInvestorAccountCd("A60000001");
        // Without the "isBind" extra, the reset entry stops at "请先绑定银行卡". With the extra set to
        // true, the tap starts a screen with the gateway URL, and DepositoryActivity loads that
        // same URL into its WebView.
        SettingsActivity noCard = open(SettingsActivity.class, intent(SettingsActivity.class));
        click(noCard, R.id.rl_resetdeal);
        assertTrue(dialogText().contains("请先绑定银行卡"));

        Intent i = intent(SettingsActivity.class).putExtra("isBind", true);
        SettingsActivity s = open(SettingsActivity.class, i);
        click(s, R.id.rl_resetdeal);
        // The start happens asynchronously, so the test waits for a started intent before reading
        // it.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent bank = nextStarted(s);
        assertEquals(server.url() + "/bank/gateway", bank.getStringExtra("url"));
        DepositoryActivity d = open(DepositoryActivity.class, bank);
        assertEquals(server.url() + "/bank/gateway", shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void companyResetWithTheOperatorsAndReviewersCodes() throws Exception {
        loggedInAs("M20001", 1, "qiye001");
        List<String> methods = methodsOf("mobile/findTradePwd");
        SettingsActivity s = open(SettingsActivity.class, intent(SettingsActivity.class));
        // For this company member, the rl_changelogin entry opens CompanyResetDealPwdActivity.
        click(s, R.id.rl_changelogin);
        CompanyResetDealPwdActivity a = open(CompanyResetDealPwdActivity.class, nextStarted(s));
        // The masked phone hint is empty until it arrives, so the test waits for it before
        // comparing.
        waitFor(() -> ((EditText) a.findViewById(R.id.et1)).getHint() != null);
        assertEquals("139****0001", ((EditText) a.findViewById(R.id.et1)).getHint().toString());
        waitFor(() -> text(a, R.id.btn_sendcode).endsWith("秒后可以重发"));
        // 61 seconds of main-looper time runs the countdown, whose label ends in "秒后可以重发", to its
        // end, and the button offers to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取短信验证码", text(a, R.id.btn_sendcode));
        // Clearing the recorded codes first means size() == 2 shows that one tap sent exactly two
        // new codes.
        server.state().smsCodes.clear();
        click(a, R.id.btn_sendcode);
        waitFor(() -> server.state().smsCodes.size() == 2);

        type(a, R.id.et1, "123456");
        type(a, R.id.et3, "123456");
        // Two rounds with a wrong reviewer code both stay on container1; the operator's and third
        // codes stay correct throughout.
        for (int i = 0; i < 2; i++) {   // the reviewer's code wrong, twice
            type(a, R.id.et2, "000000");
            click(a, R.id.fl_confirm);
            settle();
            assertTrue(shown(a, R.id.container1));
        }
        type(a, R.id.et2, "123456");
        click(a, R.id.fl_confirm);
        waitFor(() -> shown(a, R.id.container2));

        // This screen answers with toasts, not dialogs: first for an empty new password, then for
        // a missing confirmation.
        click(a, R.id.btn_save);
        assertEquals("请输入新密码,6-20位数字、字母或符号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_newpwd, "864200");
        click(a, R.id.btn_save);
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_newpwd2, "864200");
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.container3));
        assertEquals("864200", payPwd("M20001"));
        assertEquals("the password goes in the body", Arrays.asList("POST"), methods);
        click(a, R.id.btn_finish);
        assertEquals(MainActivity2.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void resetWithPhoneIdCardAndSms() {
        loggedInAs("M10001", 0, "13800000001");
        // The entity passed as "intent_user_info" holds the bound phone and ID card that the typed
        // values are checked against. With "state" 2, the screen shows the 重置交易密码 title.
        UserInfoEntity.DataEntity user = new UserInfoEntity.DataEntity();
        user.setPhone("13800000001");
        user.setIdCard("110101199001011237");
        Intent i = intent(ResetPasswordActivity.class)
                .putExtra("state", 2).putExtra("intent_user_info", user);
        ResetPasswordActivity a = open(ResetPasswordActivity.class, i);
        assertTrue(shownText(a).contains("重置交易密码"));
        // Refusals come in this order: a five-character ID is malformed, a well-formed but
        // different ID is not the bound one, then a different phone is refused, and last the
        // missing SMS code is reported.
        type(a, R.id.et_idcode, "12345");
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_phone_code, "123456");
        click(a, R.id.btn_next);
        assertTrue(dialogText().contains("请输入正确的身份证号码"));
        type(a, R.id.et_idcode, "110101199001015676");
        click(a, R.id.btn_next);
        assertTrue(dialogText().contains("请输入已绑定身份证号码"));
        type(a, R.id.et_idcode, "110101199001011237");
        type(a, R.id.et_phone, "13800000009");
        click(a, R.id.btn_next);
        assertTrue(dialogText().contains("请输入已绑定手机号"));
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.btn_next);
        waitFor(() -> dialogText().contains("请先获取短信验证码"));
        click(a, R.id.tv_send_code);
        waitFor(() -> server.state().smsCodes.containsKey("13800000001"));
        // Once the code is sent, 下一步 goes straight to container3; this mode has no card step.
        click(a, R.id.btn_next);
        waitFor(() -> shown(a, R.id.container3));
        type(a, R.id.et_newpwd, "975310");
        type(a, R.id.et_newpwd2, "975310");
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.container4));
        assertTrue(shownText(a).contains("交易密码重置成功"));
        assertEquals("975310", payPwd("M10001"));
    }

    @Test
    public void setInANativeForm() {
        loggedInAs("M10002", 0, "13800000002");
        SetDealPasswordActivity a = open(SetDealPasswordActivity.class, intent(SetDealPasswordActivity.class));
        // This form allows 6-16 characters, so "12345" fails. A confirmation that differs is
        // answered with "请再次确认交易密码".
        type(a, R.id.et_newpwd, "12345");
        type(a, R.id.et_newpwd2, "12345");
        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("6-16位数字、英文或特殊字符组成"));
        type(a, R.id.et_newpwd, "123456");
        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("请再次确认交易密码"));
        type(a, R.id.et_newpwd2, "123456");
        click(a, R.id.btn_save);
        waitFor(() -> dialogText().contains("交易密码设置成功"));
        assertEquals("123456", payPwd("M10002"));
    }
}

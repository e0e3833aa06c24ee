/*
 * Walks ResetPasswordActivity, opened from LoginActivity's forgot-password link, through the
 * personal and company resets. The personal flow starts at the phone-and-SMS step. A member with a
 * bound card then passes the card check on container2. Every personal member sets the new password
 * on container3 and sees success on container4. The company flow replaces these steps with the
 * organisation code, three SMS codes on com_container1, and its own password form on
 * com_container2. Each test ends by reading back the stored password of the member it reset.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

/** A forgotten login password reset from LoginActivity "忘记密码", personal and company. */
public class ResetPasswordTest extends JobTest {

    private ResetPasswordActivity open() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.tv_forget);
        // started() picks out the ResetPasswordActivity intent that the tv_forget tap launched.
        return open(ResetPasswordActivity.class, started(login, ResetPasswordActivity.class));
    }

    /**
     * Callers must already be on container3. The same value goes into both fields, and the helper
     * expects container4 with the login-password success text.
     */
    private static void newPassword(ResetPasswordActivity a, String pwd) {
        type(a, R.id.et_newpwd, pwd);
        type(a, R.id.et_newpwd2, pwd);
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.container4));
        assertTrue(shownText(a).contains("登录密码重置成功"));
    }

    @Test
    public void personalWithABoundCard() {
        ResetPasswordActivity a = open();
        // A ten-digit number is refused before any code is sent. The eleven-digit 13800000001 then
        // gets a code recorded on the server.
        type(a, R.id.et_phone, "1380000000");
        click(a, R.id.tv_send_code);
        assertTrue(dialogText().contains("请输入正确的手机号"));
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tv_send_code);
        waitFor(() -> server.state().smsCodes.containsKey("13800000001"));
        type(a, R.id.et_phone_code, "123456");
        click(a, R.id.btn_next);
        waitFor(() -> shown(a, R.id.container2));

        // A card number other than the bound one is refused with the mismatch dialog and keeps the
        // flow on this step.
        type(a, R.id.et_bankcode, "6222600000000009");
        click(a, R.id.btn_next2);
        waitFor(() -> dialogText().contains("输入银行卡号和已绑定卡号不符！"));
        type(a, R.id.et_bankcode, "6222600000000001");
        click(a, R.id.btn_next2);
        waitFor(() -> shown(a, R.id.container3));

        // "new12" has five characters, below the 6-20 range. Next, "new124" against the old
        // "new12" confirmation hits the mismatch message, before newPassword fills both fields
        // alike.
        type(a, R.id.et_newpwd, "new12");
        type(a, R.id.et_newpwd2, "new12");
        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("请输入新密码,6-20位数字、字母或符号"));
        type(a, R.id.et_newpwd, "new124");
        click(a, R.id.btn_save);
        assertTrue(dialogText().contains("两次输入的密码不一致"));
        newPassword(a, "new124");
        assertEquals("new124", member("M10001", "password"));
    }

    @Test
    public void personalWithoutACardAndAnUnknownPhone() throws Exception {
        List<String> methods = methodsOf("mobile/passwordReset");
        ResetPasswordActivity a = open();
        // The unknown phone is refused with "用户未注册" at 下一步. For 13800000002, which has no card,
        // the flow goes from the phone step straight to container3 and skips the card check.
        type(a, R.id.et_phone, "13811112222");
        type(a, R.id.et_phone_code, "123456");
        click(a, R.id.btn_next);
        waitFor(() -> dialogText().contains("用户未注册"));

        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.tv_send_code);
        waitFor(() -> server.state().smsCodes.containsKey("13800000002"));
        click(a, R.id.btn_next);
        waitFor(() -> shown(a, R.id.container3));
        newPassword(a, "fresh789");
        assertEquals("fresh789", member("M10002", "password"));
        // Only one mobile/passwordReset request is expected, sent as POST.
        assertEquals("the password goes in the body", Arrays.asList("POST"), methods);
    }

    @Test
    public void company() {
        ResetPasswordActivity a = open();
        click(a, R.id.rb_company);
        click(a, R.id.btn_next);
        assertTrue(dialogText().contains("请输入统一社会信用代码或组织机构代码"));
        type(a, R.id.et_organization_code, "91110000MA00000001");
        click(a, R.id.btn_next);
        waitFor(() -> shown(a, R.id.com_container1));
        // the codes go to the operator and the reviewers at once; the fields hint their masked phones
        assertEquals("139****0001", ((EditText) a.findViewById(R.id.et1)).getHint().toString());
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // With et2 different from the other two codes, the confirm tap leaves com_container1 in
        // place. Once et2 is "123456" as well, the password form opens.
        type(a, R.id.et1, "123456");
        type(a, R.id.et2, "654321");
        type(a, R.id.et3, "123456");
        click(a, R.id.fl_confirm);
        settle();
        assertTrue(shown(a, R.id.com_container1));
        type(a, R.id.et2, "123456");
        click(a, R.id.fl_confirm);
        waitFor(() -> shown(a, R.id.com_container2));

        // Chinese characters break the format rule. Then a confirmation differing in its last
        // digit gets the keep-consistent message, and only the matching pair saves member M20001's
        // password.
        type(a, R.id.new_pass, "中文密码abc");
        click(a, R.id.pass_save);
        assertTrue(dialogText().contains("密码由6-20位数字，英文和特殊字符组成"));
        type(a, R.id.new_pass, "corp5678");
        type(a, R.id.confirm_pass, "corp5679");
        click(a, R.id.pass_save);
        assertTrue(dialogText().contains("请与上面输入的新密码保持一致"));
        type(a, R.id.confirm_pass, "corp5678");
        click(a, R.id.pass_save);
        waitFor(() -> shown(a, R.id.container4));
        assertTrue(shownText(a).contains("登录密码重置成功"));
        assertEquals("corp5678", member("M20001", "password"));
    }
}

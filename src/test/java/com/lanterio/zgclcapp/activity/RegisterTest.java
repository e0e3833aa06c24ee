/*
 * Exercises personal and company registration against the test server from JobTest. Each form is
 * filled with the type and click helpers, and waitFor polls until the server's reply shows up as
 * dialog text or as the next step's view. Validation errors are checked both before and after the
 * server is called. The checks then read the created member back from server.state(). The company
 * flow also opens the result page, the signing-document PDF it downloads and the activation guide
 * for an unbound public account.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;

import java.io.File;

/** Personal and company registration, the company result page and its documents. */
public class RegisterTest extends JobTest {

    @Test
    public void personalRegistrationFromTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.register);
        RegisterPersonal a = open(RegisterPersonal.class, started(login, RegisterPersonal.class));
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.tv_send_code);
        // 13800000002 already belongs to a member, so the server refuses to send a code to it.
        waitFor(() -> dialogText().contains("该手机号已被使用"));

        type(a, R.id.et_name, "zhou2026");
        type(a, R.id.et_pwd, "pass1234");
        type(a, R.id.et_pwd2, "pass1234");
        // The captcha shown in tv_yanzhengma is typed in lower case, so its check must ignore
        // case.
        type(a, R.id.et_code, text(a, R.id.tv_yanzhengma).toLowerCase());
        type(a, R.id.et_phone, "13800000077");
        click(a, R.id.tv_send_code);
        // The server records a code for the new number once the send succeeds, which shows the
        // request got there.
        waitFor(() -> server.state().smsCodes.containsKey("13800000077"));
        type(a, R.id.et_phone_code, "123456");
        type(a, R.id.et_invatecode, "13800000001");   // the inviter's phone
        // Every field is filled, yet the register button stays disabled until the agreement
        // checkbox is ticked.
        assertFalse(a.findViewById(R.id.btn_register).isEnabled()); // until the box is ticked
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.btn_register);
        waitFor(() -> dialogText().contains("注册成功"));

        JsonObject m = server.state().memberByName("zhou2026");
        assertEquals("13800000077", m.get("phone").getAsString());
        // The invite code is the inviter's phone, and the server resolves it to member M10001.
        assertEquals("M10001", m.get("inviterId").getAsString());
        // A successful registration also stores the new member's id as the logged-in member.
        assertEquals(m.get("memberId").getAsString(), LoginUtils.getMemberId());
    }

    @Test
    public void personalRegistrationRules() {
        RegisterPersonal a = open(RegisterPersonal.class, intent(RegisterPersonal.class));
        // A two-letter name is rejected on the device, and the message is the name field's hint
        // string.
        type(a, R.id.et_name, "ab");
        type(a, R.id.et_pwd, "pass1234");
        type(a, R.id.et_pwd2, "pass1234");
        type(a, R.id.et_code, text(a, R.id.tv_yanzhengma));
        type(a, R.id.et_phone, "13800000078");
        type(a, R.id.et_phone_code, "123456");
        click(a, R.id.btn_register);
        assertTrue(dialogText().contains(a.getString(R.string.et_hint_name)));
        type(a, R.id.et_name, "qiye001");
        // A number that starts with 12 fails the local phone check before any request is sent.
        type(a, R.id.et_phone, "12800000078");
        click(a, R.id.btn_register);
        assertTrue(dialogText().contains("请输入有效的手机号"));
        type(a, R.id.et_phone, "13800000078");
        click(a, R.id.btn_register);
        // With local checks passed, the server rejects qiye001 because that name is already taken.
        waitFor(() -> dialogText().contains("该用户名已被注册"));
    }

    @Test
    public void companyRegistrationInFourStepsAndItsResult() {
        RegisterCompany a = open(RegisterCompany.class, intent(RegisterCompany.class));
        type(a, R.id.et_name, "qiye001");
        type(a, R.id.et_pwd, "pass1234");
        type(a, R.id.et_pwd2, "pass1234");
        type(a, R.id.et_code, text(a, R.id.tv_yanzhengma));
        click(a, R.id.btn_next);
        waitFor(() -> dialogText().contains("该用户名已被注册"));
        type(a, R.id.et_name, "qiye2026");
        click(a, R.id.btn_next);
        // Step two is shown once its next button exists in the layout.
        waitFor(() -> a.findViewById(R.id.btn_next2) != null);

        type(a, R.id.et_company_name, "示例新材料有限公司");
        type(a, R.id.et_company_code, "12345");
        type(a, R.id.et_company_faren, "钱七");
        click(a, R.id.btn_next2);
        // Five characters fail the local rule that a code has 10 or 18 characters.
        assertTrue(dialogText().contains("代码为10位(如11211111-1)或18位(数字、字母)组成"));
        type(a, R.id.et_company_code, "91110000MA00000001");
        click(a, R.id.btn_next2);
        // This 18-character code passes locally but is already registered on the server.
        waitFor(() -> dialogText().contains("该组织机构代码已注册"));
        type(a, R.id.et_company_code, "91110000MA00000099");
        click(a, R.id.btn_next2);
        waitFor(() -> a.findViewById(R.id.btn_next3) != null);

        type(a, R.id.et_caozuoren_name, "孙八");
        type(a, R.id.et_caozuoren_phone, "13700000001");
        type(a, R.id.et_fuheren_name, "孙八");
        type(a, R.id.et_fuheren_phone, "13700000002");
        click(a, R.id.btn_next3);
        // The operator and reviewer names are identical, so step three is rejected before any
        // request.
        assertTrue(dialogText().contains("操作人与复核人不能是同一个人"));
        type(a, R.id.et_fuheren_name, "周九");
        click(a, R.id.btn_next3);

        ((RadioButton) a.findViewById(R.id.rb_no)).setChecked(true);
        type(a, R.id.et_invatecode, "13800000001");   // the inviter's phone
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.btn_register);
        // Registration ends by starting the result page, which is the signal to continue.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        JsonObject m = server.state().memberByName("qiye2026");
        // The member is stored with the unused code and the second reviewer's name.
        assertEquals("91110000MA00000099", m.get("companyCd").getAsString());
        assertEquals("周九", m.get("reviewer1").getAsString());
        assertEquals("M10001", m.get("inviterId").getAsString());

        // the result page and the signing document it downloads
        RegisterCompanyResult r = open(RegisterCompanyResult.class, started(a, RegisterCompanyResult.class));
        assertTrue(shownText(r).contains("恭喜qiye2026,"));
        click(r, R.id.btn_detail);
        // btn_detail downloads the signing document first and only then starts the PDF viewer.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        Intent pdf = started(r, PDFViewActivity.class);
        assertEquals("查看签约申请书", pdf.getStringExtra("title"));
        // The viewer gets a local path, and the downloaded file must exist there.
        assertTrue(new File(pdf.getStringExtra("intent_pdf_file_path")).exists());
        assertTrue(shownText(open(PDFViewActivity.class, pdf)).contains("查看签约申请书"));
    }

    @Test
    public void activationGuideForAnUnboundPublicAccount() {
        loggedInAs("M20001", 1, "qiye001");
        RegisterCompanyResult r = open(RegisterCompanyResult.class, intent(RegisterCompanyResult.class)
                .putExtra("code", "01090000000000001").putExtra("title_name", "账号激活"));
        assertTrue(shownText(r).contains("您的北京银行对公账户01090000000000001尚未与平台账户做绑定激活"));
        click(r, R.id.btn_author);
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        assertEquals("查看法人授权书", started(r, PDFViewActivity.class).getStringExtra("title"));
        click(r, R.id.btn);
        // btn starts the main screen.
        assertNotNull(started(r, MainActivity2.class));
    }
}

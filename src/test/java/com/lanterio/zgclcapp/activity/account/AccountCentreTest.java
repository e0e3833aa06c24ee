/*
 * Tests the account centre and the screens it leads to against the test server. Each test logs in
 * a person or company member, opens a screen and waits for its data. It then follows a row, or
 * types and saves and checks the stored member fields. Spinners use real selection for the whole
 * class, so only a genuine change of choice reaches their listeners.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.AboutUsActivity;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.RiskTestActivity;
import com.lanterio.zgclcapp.activity.VerifyModifyBankInfoActivity;
import com.lanterio.zgclcapp.activity.HelpCenter.HelpCenterActivity;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

/** The account centre, its rows, account information, profile and company data. */
public class AccountCentreTest extends ServerTest {

    /**
     * Set before any test of the class runs and cleared after the last one, so other test classes
     * keep Robolectric's default spinner behaviour.
     */
    @BeforeClass
    public static void realSpinners() {
        // as on a device: selecting the item a spinner already shows calls no listener again
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }


    @Test
    public void myTabAvatarOpensTheAccountCentreWithItsRows() {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000001");
        login("M10001", 0, "13800000001");
        MainActivity2 main = open(MainActivity2.class, null);
        settle();
        ((RadioButton) main.findViewById(R.id.rb_four)).performClick();
        settle();
        main.findViewById(R.id.iv_person).performClick();
        Intent i = nextStarted(main);
        assertEquals(AccountActivity.class.getName(), i.getComponent().getClassName());

        final AccountActivity a = open(AccountActivity.class, i);
        // Waiting for the card tail and the account status means the member data has loaded before
        // the rows are clicked.
        waitShown(a, "尾号0001", "已开通");
        assertTrue(shownText(a), shownText(a).contains("13800000001") && shownText(a).contains("稳健型"));

        // Each row's view id is paired with the activity it must start, and the loop clicks the
        // rows one by one. The bank row's intent, when it has the isBind extra, must carry true.
        Object[][] rows = {{R.id.tv_name, AccountInformationActivity.class}, {R.id.ll_aa_bank_card,
                VerifyModifyBankInfoActivity.class}, {R.id.ll_fengxianceping, RiskTestActivity.class},
                {R.id.ll_setting, SettingsActivity.class}, {R.id.ll_help, HelpCenterActivity.class},
                {R.id.ll_about, AboutUsActivity.class}};
        for (Object[] row : rows) {
            a.findViewById((Integer) row[0]).performClick();
            Intent next = nextStarted(a);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (next.hasExtra("isBind")) {
                assertTrue(next.getBooleanExtra("isBind", false));
            }
        }

        // rating opens the app's page in an app store
        String page = "market://details?id=" + application();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        a.findViewById(R.id.ll_evaluate).performClick();
        Intent rate = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());
    }

    @Test
    public void newMemberIsInvitedToBindAndTest() {
        login("M10002", 0, "13800000002");
        // An unverified, untested member sees invitations to bind a card and to take the test.
        final AccountActivity a = open(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("b", true));
        waitShown(a, "去绑定", "去测试");
    }

    @Test
    public void aboutUsShowsItsText() {
        AboutUsActivity a = open(AboutUsActivity.class, null);
        assertTrue(shownText(a), shownText(a).contains("关于我们") && shownText(a).contains("网络借贷信息中介"));
    }

    @Test
    public void accountInformationShowsTheMemberAndLeadsToTheProfile() {
        login("M10001", 0, "13800000001");
        final AccountInformationActivity a = open(AccountInformationActivity.class, null);
        waitShown(a, "张三");
        assertTrue(shownText(a), shownText(a).contains("zhangsan@mail.example") && shownText(a).contains("13800000001"));
        a.findViewById(R.id.rl_info).performClick();
        assertEquals(PersonInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void profileIsSavedToTheServer() {
        login("M10001", 0, "13800000001");
        final PersonInfoActivity a = open(PersonInfoActivity.class, null);
        // The stored birthday is shown in Chinese date form and saved back as 1990-01-01, though
        // only phone, QQ and email are typed.
        waitShown(a, "1990年01月01日", "信息技术");
        type(a, R.id.et_phone, "13900001111");
        type(a, R.id.et_qq, "88776655");
        type(a, R.id.et_email, "new@mail.example");
        a.findViewById(R.id.btn_save).performClick();
        waitShown(a, "更新成功");
        JsonObject d = server.state().member("M10001").getAsJsonObject("detail");
        assertEquals("13900001111", d.get("telephone").getAsString());
        assertEquals("88776655", d.get("qq").getAsString());
        assertEquals("new@mail.example", d.get("email").getAsString());
        assertEquals("1990-01-01", d.get("birthday").getAsString());
    }

    @Test
    public void profileChecksPhoneQqAndEmail() {
        login("M10001", 0, "13800000001");
        final PersonInfoActivity a = open(PersonInfoActivity.class, null);
        waitShown(a, "1990年01月01日");
        // Each case gives phone, QQ, email and the expected message. The phone is checked first,
        // so later cases use a valid phone to reach the QQ and email rules.
        String[][] cases = {{"", "", "", "请填写手机号码"}, {"1380000", "", "", "手机号码有误"},
                {"13900001111", "12a", "", "QQ号码格式有误"}, {"13900001111", "", "zhang@", "邮箱格式有误"}};
        for (String[] c : cases) {
            type(a, R.id.et_phone, c[0]);
            type(a, R.id.et_qq, c[1]);
            type(a, R.id.et_email, c[2]);
            a.findViewById(R.id.btn_save).performClick();
            settle();
            assertTrue(dialogText(), dialogText().contains(c[3]));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void companyEditsItsBaseInformation() {
        login("M20001", 1, "qiye001");
        final CompanyInformationActivity info = open(CompanyInformationActivity.class, null);
        waitShown(info, "示例科技有限公司");
        info.findViewById(R.id.rl_baseinfo).performClick();
        final CompanyBaseInfoActivity a = open(CompanyBaseInfoActivity.class, nextStarted(info));
        waitShown(a, "北京市海淀区示例路8号", "信息技术");
        settle();   // both option lists: a save before the second one came back stops quietly

        // An empty licence number is refused on the spot, before any request.
        type(a, R.id.tv_number, "");
        a.findViewById(R.id.btn_save).performClick();
        assertTrue(dialogText(), dialogText().contains("请输入企业营业执照号"));
        ShadowDialog.getLatestDialog().dismiss();

        type(a, R.id.tv_number, "110000000000009");
        type(a, R.id.tv_adr, "北京市朝阳区新路1号");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the spinners report their choice
        a.findViewById(R.id.btn_save).performClick();
        waitShown(a, "更新成功");
        assertEquals("北京市朝阳区新路1号", server.state().member("M20001").get("companyAddress").getAsString());
        assertEquals("110000000000009", server.state().member("M20001").get("companyLicence").getAsString());
    }

    @Test
    public void companyEditsItsRegistrationInformation() {
        login("M20001", 1, "qiye001");
        final CompanyInformationActivity info = open(CompanyInformationActivity.class, null);
        waitShown(info, "示例科技有限公司");
        info.findViewById(R.id.rl_registinfo).performClick();
        final CompanyRegisterInfoActivity a = open(CompanyRegisterInfoActivity.class, nextStarted(info));
        waitShown(a, "李四");
        // The right-hand button switches to edit mode. Only some companies get a confirmation
        // dialog first, so both paths are handled.
        a.clickMyTextViewRight();
        if (dialogText().length() > 0) {
            // an active company confirms the edit first
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        }
        // "保存" on the button means the screen is now in edit mode.
        assertTrue(shownText(a), shownText(a).contains("保存"));

        type(a, R.id.et_company_name, "");
        // In edit mode the same button saves, and an empty company name is refused before any
        // request.
        a.clickMyTextViewRight();
        assertTrue(dialogText(), dialogText().contains("企业名称不能为空"));
        ShadowDialog.getLatestDialog().dismiss();

        type(a, R.id.et_company_name, "示例科技有限公司");
        type(a, R.id.et_faren, "李四海");
        a.clickMyTextViewRight();
        waitShown(a, "更新成功");
        assertEquals("李四海", server.state().member("M20001").get("legalPerson").getAsString());
    }
}

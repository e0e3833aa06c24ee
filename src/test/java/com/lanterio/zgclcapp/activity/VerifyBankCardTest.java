/*
 * Drives the bank-card screens end to end under Robolectric against the test server from
 * ServerTest. Each test logs a member in, opens an activity, types and clicks, and runs the paused
 * main looper. It then checks what is shown or the latest dialog, and also the member record the
 * server now holds. Small helpers wrap the repeated moves: advancing the looper clock, clicking
 * and asserting a dialog, reading a member's first card, and walking from the account centre to
 * the add-card intent. M10002 starts unverified and M10001 verified, as the tests' paths show.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.support.v7.widget.ListPopupWindow;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.account.AccountActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;

/** Real-name verification with the first card, binding a card, the bank list, my card, the old flow. */
public class VerifyBankCardTest extends ServerTest {

    /**
     * ID passes the identity check in verificationChecksEachField, while the same string with a
     * different last character is refused.
     */
    private static final String ID = "110101198503151235";
    /**
     * ID2 is used only by the old flow, where it must come back unchanged as the pIdCard extra.
     */
    private static final String ID2 = "44030419900101002X";
    /** A certificate that is not the one the depository page pins. */
    private static final String OTHER_CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBiTCCAS+gAwIBAgIUUrHfDS/XIfVNemw5OOrBnl39wZ4wCgYIKoZIzj0EAwIw\n"
            + "GjEYMBYGA1UEAwwPZ2F0ZXdheS5leGFtcGxlMB4XDTI2MTIxNDE1NTU1NFoXDTM2\n"
            + "MTIxMTE1NTU1NFowGjEYMBYGA1UEAwwPZ2F0ZXdheS5leGFtcGxlMFkwEwYHKoZI\n"
            + "zj0CAQYIKoZIzj0DAQcDQgAEUAsZ33F/lez9vUCHMI8eu2u+qLvtETIs25o1hG++\n"
            + "IBVVGreb6kD4CApJt6j0YADToOEDoec2OwIaULiqwLt3QaNTMFEwHQYDVR0OBBYE\n"
            + "FHnXvs2DVvKmgZFf2AQbZ34OMJH3MB8GA1UdIwQYMBaAFHnXvs2DVvKmgZFf2AQb\n"
            + "Z34OMJH3MA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgDvicaTnL\n"
            + "N1tML+EHZ2iJZxodtbQkp0F3taQGvZpqm6UCIQCfFi++R9TCC32aycZt1wtOkAvO\n"
            + "j/XDOResdgJOXghA9w==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * window. Delayed posts such as the debounced card lookup only run this way; later(900) covers
     * an 800 ms delay with 100 ms to spare.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives null when the member has no bankCards key or an empty array, so a chained .get(...)
     * then throws and fails the test. Gson hands back the object held in server state, so
     * properties added to the result change the server's data directly.
     */
    private static JsonObject card(String memberId) {
        JsonObject m = server.state().member(memberId);
        return m.has("bankCards") && m.getAsJsonArray("bankCards").size() > 0
                ? m.getAsJsonArray("bankCards").get(0).getAsJsonObject() : null;
    }

    /** From the account centre's bank row to "add card", as a user goes. */
    private static Intent addCardFromAccountCentre() {
        // The "b" extra is the same one newMemberIsInvitedToBindAndTest opens the account centre
        // with.
        AccountActivity account = open(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("b", true));
        // Waiting for the real-name code proves the account data has loaded before the bank row is
        // clicked.
        waitShown(account, LoginUtils.getRealCd());
        settle();
        account.findViewById(R.id.ll_aa_bank_card).performClick();
        // The intent the bank row started is opened by hand, because Robolectric does not launch
        // started activities on its own.
        VerifyModifyBankInfoActivity mine = open(VerifyModifyBankInfoActivity.class, nextStarted(account));
        settle();
        mine.findViewById(R.id.modify_bank_add).performClick();
        // Returns the intent without opening it, so callers can assert which screen "add" chose:
        // verification for a new member, card binding for a verified one.
        return nextStarted(mine);
    }

    private static void dismiss() {
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Precondition: the click must raise a dialog. The failure text holds both the expected
     * message and the actual dialog text. Dismissing it keeps the next check from reading the same
     * stale dialog.
     */
    private static void check(Activity a, int button, String message) {
        a.findViewById(button).performClick();
        settle();
        assertTrue(message + " / " + dialogText(), dialogText().contains(message));
        dismiss();
    }

    @Test
    public void newMemberVerifiesNameOpensTheAccountAndBindsTheFirstCard() throws Exception {
        login("M10002", 0, "13800000002");
        Intent i = addCardFromAccountCentre();
        assertEquals(VerifyPersonalNewActivity.class.getName(), i.getComponent().getClassName());
        VerifyPersonalNewActivity v = open(VerifyPersonalNewActivity.class, i);

        type(v, R.id.et_name, "王五");
        type(v, R.id.et_idcode, ID);
        type(v, R.id.verify_bank_number, "6222021234567890");
        later(900); // the card BIN is looked up 800 ms after typing stops
        // The lookup both names the bank and regroups the typed number in blocks of four.
        waitShown(v, "中国工商银行", "6222 0212 3456 7890");
        type(v, R.id.verify_confirm_phone, "13911112222");
        v.findViewById(R.id.verify_confirm_acquire).performClick();
        // The countdown text appears only after the SMS request is accepted.
        waitShown(v, "60s后重新获取");

        v.findViewById(R.id.btn_verify).performClick();
        // Submission is asynchronous, so the test polls until the verify screen has started its
        // next activity.
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        Intent bank = nextStarted(v);
        assertEquals(DepositoryActivity.class.getName(), bank.getComponent().getClassName());
        // One submit has stored name, ID and card on the server, so verification and binding
        // happen together.
        JsonObject m = server.state().member("M10002");
        assertEquals("王五", m.get("realNm").getAsString());
        assertEquals(ID, m.get("idCard").getAsString());
        assertEquals("6222021234567890", card("M10002").get("bankNo").getAsString());

        // the gateway page posts the form the code filled in; the bank then sends the user back
        DepositoryActivity d = open(DepositoryActivity.class, bank);
        // The WebView is found by walking the view tree, since the test reaches it without an id.
        WebView web = findWebView(d);
        String page = shadowOf(web).getLastLoadData().data;
        // The page is loaded as data and must embed both the cipherUrl and ciphertext extras,
        // which form the auto-posted gateway form.
        assertTrue(page, page.contains(bank.getStringExtra("cipherUrl")) && page.contains(bank.getStringExtra("ciphertext")));
        // an invalid certificate that is not the pinned one stops the page
        final StringBuilder answer = new StringBuilder();
        // The PEM text is parsed with the standard X.509 CertificateFactory. US_ASCII is enough
        // because PEM is plain ASCII.
        X509Certificate other = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(OTHER_CERT.getBytes(StandardCharsets.US_ASCII)));
        // Calls the page's WebViewClient directly with a handler that records which of proceed or
        // cancel it receives.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer.append("proceed");
            }

            @Override
            public void cancel() {
                answer.append("cancel");
            }
        }, new SslError(SslError.SSL_INVALID, other, bank.getStringExtra("cipherUrl")));
        // Exactly one cancel and no proceed: a mismatched certificate must stop the load.
        assertEquals("cancel", answer.toString());
        // Stands in for the bank's redirect back to realNameAuth.html. The client's URL
        // interception finishes the verify screen and stores the member's data locally.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/login/realNameAuth.html");
        // Both conditions must hold, so the local name is known to be written by the time the
        // verify screen closes.
        waitFor(() -> v.isFinishing() && "王五".equals(LoginUtils.getRealNm()));
        assertEquals(ID, LoginUtils.getIdCard());
        assertEquals(m.get("investorAccountCd").getAsString(), LoginUtils.getInvestorAccountCd());
    }

    /**
     * Breadth-first search from the decor view that returns the first WebView met. If the tree has
     * none, it throws AssertionError so the test fails with a plain reason.
     */
    private static WebView findWebView(Activity a) {
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            android.view.View v = q.poll();
            if (v instanceof WebView) {
                return (WebView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                    q.add(((android.view.ViewGroup) v).getChildAt(k));
                }
            }
        }
        throw new AssertionError("no WebView");
    }

    @Test
    public void verificationChecksEachField() {
        // Each field is made valid in turn, so every check reaches the next validation in order:
        // name, ID, card, bank, then phone.
        login("M10002", 0, "13800000002");
        VerifyPersonalNewActivity v = open(VerifyPersonalNewActivity.class, null);
        check(v, R.id.btn_verify, "请输入真实姓名");
        type(v, R.id.et_name, "王五");
        type(v, R.id.et_idcode, "110101198503151234");
        check(v, R.id.btn_verify, "请输入正确的身份证号码");
        type(v, R.id.et_idcode, ID);
        type(v, R.id.verify_bank_number, "62220212345");
        check(v, R.id.btn_verify, "请输入正确的银行卡号");
        // This number's lookup finds no supported bank. After its dialog is dismissed, submit asks
        // for a bank because none was filled in.
        type(v, R.id.verify_bank_number, "9999991234567890");
        later(900);
        waitShown(v, "暂不支持该银行");
        dismiss();
        check(v, R.id.btn_verify, "请选择银行");

        // The phone rules run on the "acquire code" button: empty, 7 digits, 11 digits with a
        // refused prefix, then M10001's own login number, which is already in use.
        type(v, R.id.verify_confirm_phone, "");
        check(v, R.id.verify_confirm_acquire, "请输入手机号码");
        type(v, R.id.verify_confirm_phone, "1391111");
        check(v, R.id.verify_confirm_acquire, "手机号码不能小于11位");
        type(v, R.id.verify_confirm_phone, "12911112222");
        check(v, R.id.verify_confirm_acquire, "请填写本人真实有效的手机号");
        type(v, R.id.verify_confirm_phone, "13800000001");
        check(v, R.id.verify_confirm_acquire, "该手机号已被使用");
    }

    @Test
    public void pickingABankThatIsNotTheCardsIsRefused() {
        login("M10002", 0, "13800000002");
        VerifyPersonalNewActivity v = open(VerifyPersonalNewActivity.class, null);
        // The lookup fills in one bank, and the test then picks a different one from the list.
        type(v, R.id.verify_bank_number, "6217001234567890");
        later(900);
        waitShown(v, "中国建设银行");

        v.findViewById(R.id.bank_name).performClick();
        // The bank name starts the list for a result, so the launching intent is taken from the
        // for-result queue.
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        VerifyPersonalBankListActivity list = open(VerifyPersonalBankListActivity.class, pick);
        waitShown(list, "中国工商银行", "单笔50000，日累计50000");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.verify_bank_list_recycler);
        // Clicking the row at adapter position 1 sets the result to that bank's name and unique id
        // and finishes the list.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_list_cell).performClick();
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("中国工商银行", chosen.getStringExtra("bankName"));
        assertEquals("01020000", chosen.getStringExtra("bankUniqueId"));

        // Feeding the result back makes the screen refuse a bank that differs from the card's and
        // keep the looked-up name.
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, chosen);
        waitShown(v, "请选择正确银行");
        assertTrue(shownText(v).contains("中国建设银行"));
    }

    @Test
    public void verifiedMemberBindsAnotherCard() {
        login("M10001", 0, "13800000001");
        // as the real-name verification redirect leaves them
        LoginUtils.setRealNm("张三");
        LoginUtils.setIdCard(server.state().member("M10001").get("idCard").getAsString());
        // An empty card list makes card() return only the card bound by this test.
        server.state().member("M10001").add("bankCards", new com.google.gson.JsonArray());
        Intent i = addCardFromAccountCentre();
        // A member with a stored real name goes straight to card binding, and the name travels as
        // pName.
        assertEquals(VerifyPersonalBankActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("张三", i.getStringExtra("pName"));
        VerifyPersonalBankActivity b = open(VerifyPersonalBankActivity.class, i);

        check(b, R.id.verify_bank_next, "请填写银行卡");
        type(b, R.id.verify_bank_number, "6217001234567891");
        // 1100 ms also covers the 800 ms lookup delay.
        later(1100);
        waitShown(b, "中国建设银行");
        // With a card but no phone, "next" asks for the bank's reserved phone before any request
        // is made.
        check(b, R.id.verify_bank_next, "请填写正确银行预留手机号");
        type(b, R.id.verify_confirm_phone, "13911113333");
        b.findViewById(R.id.verify_bank_next).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(DepositoryActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        // The binding screen closes itself once it has started the depository page.
        assertTrue(b.isFinishing());
        assertEquals("6217001234567891", card("M10001").get("bankNo").getAsString());
        assertEquals("13911113333", card("M10001").get("bankPhone").getAsString());
    }

    /**
     * Reads a private ListPopupWindow field by name through reflection. If the field is renamed,
     * getDeclaredField throws and the test fails.
     */
    private static ListPopupWindow popup(Activity a, String field) throws Exception {
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (ListPopupWindow) f.get(a);
    }

    @Test
    public void myCardShowsAndItsBranchIsChanged() throws Exception {
        login("M10001", 0, "13800000001");
        // These edits land on the server's own card object before the screen loads it. The empty
        // branchNm leaves the branch to be filled in.
        JsonObject c = card("M10001");
        c.addProperty("bankNo", "6222021234560002");
        c.addProperty("bankNm", "中国工商银行");
        c.addProperty("bankCode", "102");
        c.addProperty("branchNm", "");
        VerifyModifyBankInfoActivity a = open(VerifyModifyBankInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyModifyBankInfoActivity.class).putExtra("isBind", true));
        // The card number is masked except for its first and last four digits.
        waitShown(a, "6222 **** **** 0002");
        a.findViewById(R.id.modify_bank_edit).performClick();
        waitShown(a, "修改支行信息");
        settle();
        a.findViewById(R.id.modify_bank_province).performClick();
        // settle between the two choices lets the city list load for the chosen province before
        // the first city is picked.
        popup(a, "popupWindow").performItemClick(0);
        settle();
        a.findViewById(R.id.modify_bank_city).performClick();
        popup(a, "cityPopupWindow").performItemClick(0);
        settle();

        type(a, R.id.modify_bank_branch_select, "不存在的支行");
        check(a, R.id.modify_confirm, "请填写准确的支行");
        type(a, R.id.modify_bank_branch_select, "工商银行北京分行");
        a.findViewById(R.id.modify_confirm).performClick();
        waitShown(a, "修改银行卡信息成功");
        assertEquals("工商银行北京分行", card("M10001").get("branchNm").getAsString());
        // With this seeded data, picking the first city stores cityNo 1100.
        assertEquals("1100", card("M10001").get("cityNo").getAsString());
    }

    @Test
    public void oldFlowVerifiesByBeijingBankCardAndSms() {
        login("M10002", 0, "13800000002");
        // The old screen takes only name and ID and passes the ID on to card binding as pIdCard.
        VerifyPersonalActivity v = open(VerifyPersonalActivity.class, null);
        type(v, R.id.et_name, "王五");
        type(v, R.id.et_idcode, ID2);
        v.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        Intent bank = nextStarted(v);
        assertEquals(VerifyPersonalBankActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(ID2, bank.getStringExtra("pIdCard"));

        // what VerifyPersonalBankActivity.toConfirm() puts for a Beijing-bank card
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyPersonalConfirmActivity.class)
                .putExtra("bankNumber", "6222601234567890").putExtra("bankName", "北京银行")
                .putExtra("pName", "王五").putExtra("pIdCard", ID2).putExtra("bankUniqueId", "04031000")
                .putExtra("bankCd", "h");
        VerifyPersonalConfirmActivity c = open(VerifyPersonalConfirmActivity.class, i);
        type(c, R.id.verify_confirm_phone, "13911114444");
        // Confirming with a phone but no code is refused before any SMS is asked for.
        check(c, R.id.verify_confirm_now, "请填写验证码");
        c.findViewById(R.id.verify_confirm_acquire).performClick();
        settle();
        // The server refuses 654321 and accepts 123456, as the two outcomes below show.
        type(c, R.id.verify_confirm_code, "654321");
        c.findViewById(R.id.verify_confirm_now).performClick();
        waitShown(c, "认证失败");
        dismiss();
        type(c, R.id.verify_confirm_code, "123456");
        c.findViewById(R.id.verify_confirm_now).performClick();
        waitShown(c, "实名认证成功");
        // A successful SMS check binds the card and stores the real name in the same step.
        assertEquals("6222601234567890", card("M10002").get("bankNo").getAsString());
        assertEquals("王五", server.state().member("M10002").get("realNm").getAsString());
    }
}

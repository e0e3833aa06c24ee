/*
 * Each test walks a borrowing or repayment flow. It builds each screen from the intent the
 * previous one started, types into fields, clicks, and then checks two things: the visible texts
 * and the stub server's state (loan applications, products and member balances). until polls while
 * moving the looper's clock, because lists load after network replies and delayed posts. The
 * helpers accountTab, debtEntry, loanProducts and installment set up a logged-in member and reach
 * a screen. installment builds the detail screen directly with its extras. The server is rebuilt
 * before every test, so changes a test makes to its records do not leak into the next test.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.fragments.myborrow.FundrasingBorrowFragment;
import com.lanterio.zgclcapp.fragments.myborrow.RepayedBorrowFragment;
import com.lanterio.zgclcapp.fragments.myborrow.RepayingBorrowFragment;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Borrowing and repayment, from the account tab of the main screen where the app offers them. */
public class BorrowRepayJobsTest extends ServerTest {

    /**
     * The same code is written to the app's preferences and to the member's record, so the server
     * sees requests coming from the member's bound device.
     */
    private static final String DEVICE = "865000000000001";

    /** Each test starts from the seed: the stand-in restarts on its port. */
    @Before
    public void freshServer() {
        // The port is kept because the app's API address property was set with it once, when the
        // class started.
        int port = server.port();
        Long fixedNow = server.state().fixedNow;   // out of the bank's nightly window, as ServerTest set it
        server.stop();
        server = StubServer.start(port);
        // The new server starts without a fixed clock. The value is copied over, and a null Long
        // stays null, which means the real time is used.
        server.state().fixedNow = fixedNow;
    }

    /** Runs the main looper with its clock moving (lists refresh after a delay) until cond holds. */
    private static void until(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!cond.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void tapDialog(int id) {
        // The click goes to the most recently created dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static void shows(Activity a, String part) {
        // shownText joins the visible texts with "|". A part containing "|" must therefore match
        // adjacent texts in order; its first piece may end a longer text and its last piece may
        // begin one.
        assertTrue(shownText(a), shownText(a).contains(part));
    }

    private static void opens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /**
     * Tests change this product record and read the server's updates back from it.
     */
    private static JsonObject p9001() {
        return server.state().product("P9001");
    }

    /** The main screen of a logged-in member on its bound device, on the account tab. */
    private static MainActivity2 accountTab(String memberId, int state, String user) {
        // The device and the login are set before the activity is built, so its start-up requests
        // already carry them.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI(DEVICE);
        server.state().member(memberId).addProperty("deviceCode", DEVICE);
        loggedInAs(memberId, state, user);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        ((RadioButton) main.findViewById(R.id.rb_four)).performClick();
        settle();
        // Each call removes one started intent. Draining them leaves nextStarted(main) to return
        // only the intent from the test's own click.
        while (nextStarted(main) != null) {
            continue; // the start-up's own requests (permissions)
        }
        return main;
    }

    /** A company opens the loan products from the account tab. */
    private static LearnAboutLCActivity loanProducts() {
        MainActivity2 main = accountTab("M20001", 1, "qiye001");
        // Clicking ll_invited_friends is what starts LearnAboutLCActivity; start asserts that
        // class.
        main.findViewById(R.id.ll_invited_friends).performClick();
        LearnAboutLCActivity learn = start(LearnAboutLCActivity.class, nextStarted(main));
        // The product page is a fragment added after setup, so its texts are read only once it
        // exists.
        until(() -> !learn.getSupportFragmentManager().getFragments().isEmpty());
        shows(learn, "企业借款|企业经营贷|我要借款");
        return learn;
    }

    /** Account tab, debt view ("借款"), then one of its two entries. */
    private static Intent debtEntry(String memberId, int state, String user, int entry) {
        MainActivity2 main = accountTab(memberId, state, user);
        // The debt view loads its data first; entry is ll_mine_line1 for borrowings or
        // ll_mine_line2 for repayments.
        main.findViewById(R.id.tab_debt).performClick();
        settle();
        main.findViewById(entry).performClick();
        return nextStarted(main);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // Checking the class first makes a wrong screen fail with both class names.
        opens(c, i);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * et_contact is left alone because it is not editable on this form.
     */
    private static void fillPersonalForm(BorrowAskActivity f) {
        type(f, R.id.et_adress, "北京市海淀区示例路1号");
        type(f, R.id.et_borrow_money, "50000");
        type(f, R.id.et_borrow_time, "6");
        type(f, R.id.et_contact2, "李四");
        type(f, R.id.et_contact_phone2, "13700000002");
    }

    private static JsonObject lastApply() {
        // The last entry is the most recent application; an empty list throws here.
        return server.state().loanApplies.get(server.state().loanApplies.size() - 1);
    }

    @Test
    public void companyReadsTheLoanProductsAndGoesOnToTheCompanyForm() {
        LearnAboutLCActivity learn = loanProducts();
        View page = learn.getSupportFragmentManager().getFragments().get(0).getView();
        ListView rows = (ListView) page.findViewById(R.id.listview);
        // getView renders row 2 as a new view, and texts lists its visible label and value.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("[借款期限, 1-12个月 （按月计息，到期还本）]", texts(rows.getAdapter().getView(2, null, rows)).toString());
        page.findViewById(R.id.appCompatButton).performClick();
        opens(BorrowAskCompanyActivity.class, nextStarted(learn));
    }

    @Test
    public void aLoanProductTextEndingInALineBreakStillShowsItsRows() {
        JsonObject type = server.state().loanTypes.get(0);
        String content = type.get("typeContent").getAsString();
        // The trailing line break must not add an empty row; the count stays at 3.
        type.addProperty("typeContent", content + "\n");
        try {
            View page = loanProducts().getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(3, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
        } finally {
            type.addProperty("typeContent", content);
        }
    }

    @Test
    public void brokerAppliesThenSeesTheResultAndTheApplication() {
        MyBorrowActivity borrows = start(MyBorrowActivity.class, debtEntry("M10001", 0, "13800000001", R.id.ll_mine_line1));
        // The borrow button becomes visible only after the list has loaded.
        until(() -> borrows.findViewById(R.id.tv_borrow).getVisibility() == View.VISIBLE);
        borrows.findViewById(R.id.tv_borrow).performClick();
        BorrowAskActivity form = start(BorrowAskActivity.class, nextStarted(borrows));
        // The form waits for the member's data to load before it is filled.
        until(() -> text(form, R.id.et_idcode).length() > 0);
        assertFalse(((EditText) form.findViewById(R.id.et_contact)).isEnabled());
        fillPersonalForm(form);
        form.findViewById(R.id.btn_save).performClick();
        until(() -> form.isFinishing());

        JsonObject a = lastApply();
        // These are the values the server recorded from the personal form for a 6-month term.
        assertEquals("张三", a.get("borrowName").getAsString());
        assertEquals("0", a.get("memberKind").getAsString());
        assertEquals("2", a.get("periodType").getAsString());
        assertEquals("动产,", a.get("safeguard").getAsString());

        // the result of the application
        BorrowResultActivity result = start(BorrowResultActivity.class, nextStarted(form));
        // The trailing "|" requires a further text after this one.
        shows(result, "借款申请已提交，请等待审核|");
        shows(result, "|客服电话：4001234567|查看|返回");
        result.findViewById(R.id.tv_kefu).performClick();
        // The phone row starts an intent whose data is a tel: URI.
        assertEquals("tel:4001234567", nextStarted(result).getDataString());
        result.findViewById(R.id.btn_review).performClick();
        Intent review = nextStarted(result);
        // The review intent carries p = 0; the reopened list must then show the new application's
        // applyCd.
        assertEquals(0, review.getIntExtra("p", -1));
        MyBorrowActivity applied = start(MyBorrowActivity.class, review);
        until(() -> shownText(applied).contains(a.get("applyCd").getAsString()));
        shows(applied, "申请中");
    }

    @Test
    public void formChecksAndRefusals() {
        loggedInAs("M10001", 0, "13800000001");
        BorrowAskActivity form = Robolectric.buildActivity(BorrowAskActivity.class).setup().get();
        until(() -> text(form, R.id.et_idcode).length() > 0);
        fillPersonalForm(form);

        // Typing past the cap replaces the amount and shows a toast at once, with no click.
        type(form, R.id.et_borrow_money, "2000000");
        assertEquals("借款金额不得超过100亿元", ShadowToast.getTextOfLatestToast());
        assertEquals("1000000", text(form, R.id.et_borrow_money));

        type(form, R.id.et_contact_phone2, "1370000");
        // The short phone number is rejected locally by a dialog that appears before any request;
        // tv_positive closes it.
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(dialogText(), dialogText().startsWith("请输入正确的紧急联系人电话号码"));
        tapDialog(R.id.tv_positive);

        type(form, R.id.et_contact_phone2, "13700000002");
        type(form, R.id.et_company_name, "示例科技有限公司");
        type(form, R.id.et_company_code, "MA0000009");
        form.findViewById(R.id.btn_save).performClick();
        // The server refuses the mismatched name and code. The count stays at the seed's single
        // application, so nothing was added.
        until(() -> dialogText().startsWith("企业名称与组织机构代码不符！"));
        assertEquals(1, server.state().loanApplies.size());
    }

    @Test
    public void aTermPastedPastTheCapIsCutToIt() {
        loggedInAs("M10001", 0, "13800000001");
        BorrowAskActivity form = Robolectric.buildActivity(BorrowAskActivity.class).setup().get();
        until(() -> text(form, R.id.et_idcode).length() > 0);
        // The term is cut to 99 as soon as it is typed.
        type(form, R.id.et_borrow_time, "12345");
        assertEquals("99", text(form, R.id.et_borrow_time));
        assertEquals("借款期限最大不能超过99月", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyApplies() {
        loggedInAs("M20001", 1, "qiye001");
        BorrowAskCompanyActivity form = Robolectric.buildActivity(BorrowAskCompanyActivity.class).setup().get();
        // The company code is filled from the server, so typing waits for it.
        until(() -> text(form, R.id.et_company_code).length() > 0);
        type(form, R.id.et_contact, "李四");
        type(form, R.id.et_contact_phone, "1390000");
        type(form, R.id.et_borrow_money, "300000");
        type(form, R.id.et_borrow_time, "12");
        form.findViewById(R.id.btn_save).performClick();
        // A 7-digit phone number fails locally and shows a dialog at once.
        assertTrue(dialogText(), dialogText().startsWith("借款失败") && dialogText().contains("手机号码有误！"));
        tapDialog(R.id.tv_positive);

        type(form, R.id.et_contact_phone, "13900000001");
        form.findViewById(R.id.btn_save).performClick();
        until(() -> form.isFinishing());
        opens(BorrowResultActivity.class, nextStarted(form));
        JsonObject a = lastApply();
        assertEquals("李四", a.get("legalRepresentative").getAsString());
        // organizationCd was not typed; it comes from the company's record.
        assertEquals("91110000MA00000001", a.get("organizationCd").getAsString());
    }

    @Test
    public void companySeesBorrowingsByStatusAndOpensThem() {
        MyBorrowActivity b = start(MyBorrowActivity.class, debtEntry("M20001", 1, "qiye001", R.id.ll_mine_line1));
        // Several list fragments load separately, so the wait covers rows from each of them.
        until(() -> shownText(b).contains("放款时间 2025-12-01") && shownText(b).contains("放款时间 2026-06-01")
                && shownText(b).contains("锭融宝A1001"));
        shows(b, "已申请|募集中|还款中|已还完");
        // The texts run name, amount, rate, loan time, term and unit, with the unit given in
        // months or in days.
        shows(b, "锭融宝A0901|300,000.00|8.00|放款时间 2026-06-01 02:00|12|月");
        shows(b, "短融宝B0902|100,000.00|6.50|放款时间 2025-12-01 02:00|30|天");
        assertFalse(b.findViewById(R.id.tv_borrow).getVisibility() == View.VISIBLE);

        for (Fragment f : b.getSupportFragmentManager().getFragments()) {
            if (f instanceof FundrasingBorrowFragment) {   // P1001: 400 of 1000 parts raised
                View row = ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRefreshableView().getChildAt(0);
                // The raised share is 400 of 1000 parts, i.e. 400 / 1000 = 40%.
                assertEquals(40, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());
            }
            if (f instanceof RepayedBorrowFragment) {   // a repaid borrowing's bar is full
                View row = ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRefreshableView().getChildAt(0);
                assertEquals(100, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());
            }
            if (f instanceof RepayingBorrowFragment) {
                ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRefreshableView().getChildAt(0).performClick();
            }
        }
        Intent detail = nextStarted(b);
        opens(PaybackDetailActivity.class, detail);
        assertEquals("P9001", detail.getStringExtra("productId"));
    }

    @Test
    public void noBorrowingsShowsTheEmptyPageLeadingToTheProducts() {
        // Clearing the list before the screen opens makes it load nothing, so the empty page
        // shows.
        server.state().loanApplies.clear();
        MyBorrowActivity b = start(MyBorrowActivity.class, debtEntry("M10001", 0, "13800000001", R.id.ll_mine_line1));
        until(() -> b.findViewById(R.id.ll_empyt_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.ll_content_container).getVisibility());
        b.findViewById(R.id.btn_learnmore).performClick();
        opens(LearnAboutLCActivity.class, nextStarted(b));
    }

    @Test
    public void repaymentsDueListOpensTheInstallment() {
        server.state().fixedNow = 1797220800000L;   // 2026-12-14 noon: the installment of 2027-01-01 is not yet overdue
        MyPaybackActivity m = start(MyPaybackActivity.class, debtEntry("M20001", 1, "qiye001", R.id.ll_mine_line2));
        // The wait is for both the due list and the balance.
        until(() -> shownText(m).contains("[7/12]期") && shownText(m).contains("1,000,000.00元"));
        shows(m, "锭融宝A0901|[7/12]期|2027-01-01|2000.0元");
        ListView list = ((PullToRefreshListView) m.findViewById(R.id.listview)).getRefreshableView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(m);
        opens(PaybackDetailActivity.class, detail);
        assertEquals("P9001", detail.getStringExtra("productId"));
        assertEquals("P9001-7", detail.getStringExtra("trackId"));
        // The unpaid total matches the one 2,000.00 installment.
        assertEquals("2,000.00", text(m, R.id.tv_nonpay));
        // The pay button opens the same detail for the same installment.
        m.findViewById(R.id.btn_payback).performClick();
        Intent pay = nextStarted(m);
        opens(PaybackDetailActivity.class, pay);
        assertEquals("P9001-7", pay.getStringExtra("trackId"));
    }

    private static PaybackDetailActivity installment() {
        loggedInAs("M20001", 1, "qiye001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaybackDetailActivity.class)
                .putExtra("productId", "P9001").putExtra("trackId", "P9001-7");
        PaybackDetailActivity d = Robolectric.buildActivity(PaybackDetailActivity.class, i).setup().get();
        // The wait covers the product name and the available balance, which load separately.
        until(() -> shownText(d).contains("锭融宝A0901") && text(d, R.id.tv_available).length() > 0);
        return d;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void repayTheCheckedInstallment() {
        PaybackDetailActivity d = installment();
        shows(d, "0.00元|2027-01-01待还|2,000.00元|0.00元|8|"); // the 7th row checked
        shows(d, "应还金额：|2,000.00|可用余额：|1,000,000.00元");
        d.findViewById(R.id.btn_payback).performClick();
        until(() -> d.isFinishing());
        // Paying installment 7 takes the balance from 1,000,000 down by 2,000, to 998,000.
        assertEquals(7, p9001().get("repayedPeriods").getAsInt());
        assertEquals(998000, server.state().member("M20001").get("balance").getAsDouble(), 0.001);
        PaybackResultActivity r = start(PaybackResultActivity.class, nextStarted(d));
        shows(r, "锭融宝A0901|还款金额|2,000.00元|还款期数|第7期");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void balanceShortLocallyOrAtTheServer() {
        server.state().member("M20001").addProperty("balance", 1500);
        PaybackDetailActivity d = installment();
        shows(d, "1,500.00元");
        // A balance of 1,500 is below the 2,000 due, so the app refuses at once, without a reply
        // from the server.
        d.findViewById(R.id.btn_payback).performClick();
        assertTrue(dialogText(), dialogText().startsWith("还款失败") && dialogText().contains("当前余额不足，请充值"));
        tapDialog(R.id.tv_positive);

        server.state().member("M20001").addProperty("balance", 3000);
        PaybackDetailActivity d2 = installment();
        // The page loaded with 3,000, which passes the local check. The server now holds 100 and
        // refuses the payment, and no paid period is recorded.
        server.state().member("M20001").addProperty("balance", 100);
        d2.findViewById(R.id.btn_payback).performClick();
        until(() -> dialogText().startsWith("还款失败") && dialogText().contains("账户余额不足"));
        assertNull(p9001().get("repayedPeriods"));
    }

    @Test
    public void applyForEarlyRepaymentThenPayItOnceApproved() {
        PaybackDetailActivity d = installment();
        assertEquals("申请提前还款", d.getTextViewRight().getText().toString());
        d.getTextViewRight().performClick();
        assertTrue(dialogText(), dialogText().contains("提前还款需要一次性还完本金"));
        // tv_cd_btn confirms the application.
        tapDialog(R.id.tv_cd_btn);
        until(() -> dialogText().contains("还款申请提交成功！"));
        // The submission sets the status to 1, and the button text then reads as pending.
        assertEquals(1, p9001().get("preRepayStatus").getAsInt());
        tapDialog(R.id.tv_cd_btn);
        until(() -> "提前还款申请中".equals(d.getTextViewRight().getText().toString()));

        p9001().addProperty("preRepayStatus", 3); // the platform approves it
        PaybackDetailActivity approved = installment();
        until(() -> "提前还款".equals(approved.getTextViewRight().getText().toString()));
        approved.getTextViewRight().performClick();
        // The total is 300,000 of principal plus 2,000 of interest, which is 302,000.
        until(() -> dialogText().contains("应还总额：302000.00元（含本金300000.00，利息2000.00，逾期罚息0.00，提前还款罚息0.00）"));
        tapDialog(R.id.tv_cd_btn);
        until(() -> dialogText().contains("提前还款成功！"));
        assertEquals(100, p9001().get("status").getAsInt());
        // The borrowing's status becomes 100, and the balance drops from 1,000,000 by 302,000, to
        // 698,000.
        assertEquals(698000, server.state().member("M20001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndMayBeSentAgain() {
        // Status 2 together with an opinion is what makes the screen show the rejection and its
        // reason.
        p9001().addProperty("preRepayStatus", 2);
        p9001().addProperty("preRepayOpinion", "资料不全");
        PaybackDetailActivity d = installment();
        until(() -> "提前还款驳回".equals(d.getTextViewRight().getText().toString()));
        d.getTextViewRight().performClick();
        assertTrue(dialogText(), dialogText().contains("驳回原因：资料不全"));
        tapDialog(R.id.tv_cd_btn);
        until(() -> dialogText().contains("还款申请提交成功！"));
        // Sending the application again puts the status back to 1.
        assertEquals(1, p9001().get("preRepayStatus").getAsInt());
    }

    @Test
    public void onlyCompaniesApplyForTheCreditLine() {
        // The singletons were cleared, so nobody is logged in yet.
        CreditMoneyActivity intro = Robolectric.buildActivity(CreditMoneyActivity.class).setup().get();
        intro.findViewById(R.id.button).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        loggedInAs("M10001", 0, "13800000001");
        intro.findViewById(R.id.button).performClick();
        assertEquals("仅企业账户可以申请", ShadowToast.getTextOfLatestToast());
        loggedInAs("M20001", 1, "qiye001");
        intro.findViewById(R.id.button).performClick();
        CreditMoneyApplyActivity apply = start(CreditMoneyApplyActivity.class, nextStarted(intro));
        until(() -> "申请信用金".equals(text(apply, R.id.button)));

        type(apply, R.id.apply_count, "0");
        type(apply, R.id.contact_name, "王五");
        type(apply, R.id.phone_number, "1390000000");
        // Each invalid field shows its error text as soon as it is typed, and the click sends
        // nothing.
        shows(apply, "申请金额不能为0|王五|联系人至少4个字符|1390000000|请输入11位手机号码");
        apply.findViewById(R.id.button).performClick();
        assertTrue(server.state().creditApplies.isEmpty());

        type(apply, R.id.apply_count, "100000");
        type(apply, R.id.contact_name, "王五经理");
        type(apply, R.id.phone_number, "13900000001");
        apply.findViewById(R.id.button).performClick();
        until(() -> dialogText().contains("申请已提交，请等待审核"));
        assertEquals(100000, server.state().creditApplies.get(0).get("applyAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() {
        loggedInAs("M20001", 1, "qiye001");
        CreditMoneyApplyActivity apply = Robolectric.buildActivity(CreditMoneyApplyActivity.class).setup().get();
        until(() -> "申请信用金".equals(text(apply, R.id.button)));
        // A lone "." counts as no amount, so its error view shows and nothing is sent.
        type(apply, R.id.apply_count, ".");
        type(apply, R.id.contact_name, "王五经理");
        type(apply, R.id.phone_number, "13900000001");
        apply.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_count_error).getVisibility());
        assertTrue(server.state().creditApplies.isEmpty());
    }

    @Test
    public void expectedReceivables() {
        loggedInAs("M10001", 0, "13800000001");
        ForPaymentListActivity a = Robolectric.buildActivity(ForPaymentListActivity.class).setup().get();
        until(() -> shownText(a).contains("锭融宝A0901"));
        // The first of 12 periods shows 133.33 to be received.
        shows(a, "133.33元|2026-07-01|[1/12期]|锭融宝A0901");
    }

    @Test
    public void shortTermIntroOpensTheListOfTheMatchingAccountType() {
        loggedInAs("M10001", 0, "13800000001");
        DuanInfoActivity a = Robolectric.buildActivity(DuanInfoActivity.class).setup().get();
        shows(a, "个人短融宝|企业短融宝");
        // A personal account tapping the company list only gets a toast.
        a.findViewById(R.id.company).performClick();
        assertEquals("登录企业账户查看", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.person).performClick();
        Intent list = nextStarted(a);
        opens(PersonProductNotifyActivity.class, list);
        assertEquals(2, list.getIntExtra("which", -1)); // the short-term list
    }
}

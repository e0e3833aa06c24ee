/*
 * Runs the account tab's jobs in Robolectric against the shared test server, checking screen text
 * and the server's stored figures after each flow. Before each test, the static dialogs in
 * DialogUtils are cleared, the server clock is fixed to today's noon in Shanghai time, and member
 * M10001 is logged in. Screens are reached by tapping and then following the intents that the taps
 * started, as started and open do. After each tap or text entry, pending main-thread work is run
 * with settle or later. Balances and coupon statuses are read back from the server state, so a
 * test can compare a figure before and after a flow.
 */
package com.lanterio.zgclcapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.CalendarActivity;
import com.lanterio.zgclcapp.activity.ChargeHandingActivity;
import com.lanterio.zgclcapp.activity.ChargeResultActivity;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.DebtDetailActivity;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.PaybackHistoryListActivity;
import com.lanterio.zgclcapp.activity.PropertyDetailActivity2;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.activity.WithdrawalsActivity;
import com.lanterio.zgclcapp.activity.WithdrawalsHistoryActivity;
import com.lanterio.zgclcapp.activity.WithdrawalsResultActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.views.CalendarView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** The jobs of the 我的 tab, run from the tab as a logged-in member does. */
@Config(qualifiers = "w360dp-h2000dp")
public class AccountTabTest extends ServerTest {

    /**
     * Bound once per test instance to the server's member object, so balance() reads the balance
     * the server holds at that moment.
     */
    private final JsonObject member = server.state().member("M10001");

    @Before
    public void seeded() throws Exception {
        for (String name : new String[]{"warningDialog", "waitDialog"}) {   // statics outliving the last test's windows
            // The fields are private static, so they are reached by reflection; set(null, null)
            // clears a static field.
            Field f = DialogUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Only the hour is set, so the minutes and seconds stay as they are now.
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);   // today, outside the bank's 23:30-00:30 closing window
        server.state().fixedNow = noon.getTimeInMillis();
        // The recharge screen shows this bank name next to the card's limits.
        member.getAsJsonArray("bankCards").get(0).getAsJsonObject().addProperty("bankNm", "北京银行");
        coupon("Q1").addProperty("status", 0);   // M10001's cash red packet of 50 yuan, the first coupon row
        loggedInAs("M10001", 0, "13800000001");
    }

    /**
     * Opens MainActivity2 logged in as the given member and switches to the fourth tab. The tests
     * pass state 1 for the company member M20001 and 0 otherwise.
     */
    private static MainActivity2 accountTab(String memberId, int state) {
        JsonObject m = server.state().member(memberId);
        // The device code stored for the member on the server and the IMEI kept in local
        // preferences are given the same value.
        m.addProperty("deviceCode", "865000000000001");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000001");
        loggedInAs(memberId, state, m.get("realCd").getAsString());
        // setup() takes the activity through create, start and resume before the tab is tapped.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        click(main, R.id.rb_four);
        return main;
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener at once; settle then runs the work it posted.
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Takes intents off the started queue until one targets the given screen, or returns null when
     * the queue runs out. Skipped intents are consumed and so are gone for any later call.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent i = nextStarted(from);
        while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()))) {
            i = nextStarted(from);
        }
        return i;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        return open(started(from, screen), screen);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // A null intent means the tap never started this screen, and the failure says which one.
        assertNotNull(screen.getSimpleName() + " not started", intent);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        later();
        return a;
    }

    /** Runs delayed work too: list auto-refresh, the fee lookup's debounce. */
    private static void later() {
        settle();
        // The second settle runs whatever the delayed callbacks posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // later() lets the fee lookup's debounce fire after the text changes.
        later();
    }

    private static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The texts of the most recent dialog joined by "|", or "" when no dialog has been shown.
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    private static void assertShows(String shown, String... parts) {
        for (String p : parts) {
            // Substring checks: every part must appear somewhere in the text, in any order.
            assertTrue(p + " not in " + shown, shown.contains(p));
        }
    }

    private static double amount(String shown) {
        // "1,234.50元" becomes 1234.5 once the commas and the currency sign are removed.
        return Double.parseDouble(shown.replace(",", "").replace("元", ""));
    }

    private double balance() {
        return member.get("balance").getAsDouble();
    }

    /** As LoginStrategy.charge / withDrawals open it. */
    private static WithdrawalsActivity moneyScreen(boolean charge, boolean personal) {
        // isCharge picks recharge or withdrawal; the company test passes isPersonal false.
        return open(new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)
                .putExtra("isCharge", charge).putExtra("isPersonal", personal), WithdrawalsActivity.class);
    }

    private static String bankPage(WithdrawalsActivity from) {
        DepositoryActivity bank = open(from, DepositoryActivity.class);
        // Returns the HTML the bank screen loaded into its WebView; the tests look for the gateway
        // URL in it.
        return shadowOf((WebView) bank.findViewById(R.id.web_view)).getLastLoadData().data;
    }

    private static JsonObject coupon(String id) {
        // Returns the first coupon with this id from the live server list, or null.
        for (JsonObject c : server.state().coupons) {
            if (id.equals(c.get("couponId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    private static View firstRow(Activity a) {
        // Child 0 of the recycler is the topmost row that has been laid out.
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.recyclerview)).getRefreshableView().getChildAt(0);
    }

    private static void cashOutFirstCoupon(CouponActivity coupons) {
        firstRow(coupons).performClick();
        settle();
        // Q1 is the 50-yuan cash red packet, so the confirm dialog shows 50.00 to cash out and
        // 0.00 tax.
        assertShows(lastDialog(), "提现金额：50.00元|代扣税额：0.00元");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle();
    }

    @Test
    public void duringTheBanksNightlyReconciliationTheTabSaysSo() {
        Calendar late = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 45);
        // 23:45 falls inside the 23:30 to 00:30 closing window.
        server.state().fixedNow = late.getTimeInMillis();
        MainActivity2 main = accountTab("M10001", 0);
        click(main, R.id.rb_one);   // the tab checks each time it comes back into view
        click(main, R.id.rb_four);
        // Runs the delayed check that the tab makes when it comes back into view.
        later();
        assertTrue(lastDialog(), lastDialog().contains("日终对账"));
    }

    @Test
    public void assetViewShowsTheTotalsAndOpensTheBreakdown() {
        double balance = balance();
        double frozen = member.get("frzBalance").getAsDouble();
        int usable = 0;
        for (JsonObject c : server.state().coupons) {
            // Counts M10001's coupons that are still at status 0; the tab's coupon badge must show
            // that count.
            usable += "M10001".equals(c.get("memberId").getAsString()) && c.get("status").getAsInt() == 0 ? 1 : 0;
        }
        MainActivity2 main = accountTab("M10001", 0);
        assertEquals("总资产(元)", text(main, R.id.tv_title));
        assertEquals(MoneyFormat.formatAddZero(balance) + "元", text(main, R.id.tv_banlance));
        assertEquals("稳健型", text(main, R.id.tv_type));
        assertEquals("回款日历", text(main, R.id.tv_calendar));
        assertEquals(String.valueOf(usable), text(main, R.id.tv_coupon_num));
        // uncollected capital + income (account call) + balance + frozen (fund call)
        String total = text(main, R.id.tv_total_property);
        // Greater, not equal, because the total also includes uncollected capital and income.
        assertTrue(total, amount(total) > balance + frozen);

        click(main, R.id.tv_total_property);
        PropertyDetailActivity2 detail = open(main, PropertyDetailActivity2.class);
        assertShows(shownText(detail), total, MoneyFormat.formatAddZero(balance), MoneyFormat.formatAddZero(frozen));
        // 定期: the seeded orders of 10,000 at 9%, 20,000 at 8% and 5,000 at 6.5%, with 826.71 paid back
        assertEquals("35,000.00元|826.71元|8.07%", text(detail, R.id.tv_gerendingqitouzi) + "|"
                + text(detail, R.id.tv_gerendingqishouyi) + "|" + text(detail, R.id.tv_pingjunshouyilv));
        String month = text(detail, R.id.tv_benyueshouyi);   // this month's income, from the income trend
        // Digits with optional thousands commas and exactly two decimals, such as 1,234.56.
        assertTrue("本月收益 " + month, month.matches("[\\d,]+\\.\\d\\d"));
    }

    @Test
    public void breakdownShowsNoBalanceWhenTheFundCannotBeHad() throws Exception {
        MainActivity2 main = accountTab("M10001", 0);
        // The fund call is refused only after the tab has loaded, so only the breakdown's own call
        // fails.
        refuse("mobile/member/fund", "系统繁忙");
        click(main, R.id.tv_total_property);
        PropertyDetailActivity2 detail = open(main, PropertyDetailActivity2.class);
        // On failure both fields show a bare 0, not a formatted amount.
        assertEquals("0|0", text(detail, R.id.tv_keyongyue) + "|" + text(detail, R.id.tv_dongjiejine));
    }

    @Test
    public void newMemberIsAskedToVerifyBeforeMovingMoney() {
        MainActivity2 main = accountTab("M10002", 0);
        // An unverified member sees 实名认证 where a verified one sees the risk type.
        assertEquals("实名认证", text(main, R.id.tv_type));
        click(main, R.id.btn_recharge);
        assertShows(lastDialog(), "您需要完成实名认证及绑卡才能充值");
        click(main, R.id.btn_withdraw);
        assertShows(lastDialog(), "您需要完成实名认证及绑卡才能提现");
        click(main, R.id.tv_type);
        assertNotNull(started(main, VerifyPersonalNewActivity.class));
    }

    @Test
    public void companyDebtViewOpensTheBreakdownAndRepaymentCalendar() {
        server.state().fixedNow = 1797220800000L;   // 2026-12-14 noon: 6 of P9001's 12 monthly 2,000.00 interests are paid
        MainActivity2 main = accountTab("M20001", 1);
        click(main, R.id.tab_debt);
        assertEquals("待还本息(元)", text(main, R.id.tv_title));
        assertEquals("我的借款", text(main, R.id.tv_mine1));
        assertTrue(text(main, R.id.tv_mine2_num).startsWith("下次还款"));
        String owed = text(main, R.id.tv_total_property);
        // With 6 of the 12 monthly 2,000.00 interest payments left, 12,000.00 of interest is still
        // owed. The other 300,000.00 of the 312,000.00 total is the rest of the debt.
        assertEquals("312,000.00", owed);
        click(main, R.id.tv_total_property);
        DebtDetailActivity debt = open(main, DebtDetailActivity.class);
        assertShows(shownText(debt), owed);
        assertEquals("12,000.00", text(debt, R.id.tv_daihuanlixi));

        click(main, R.id.ll_calendar);   // G9, G10: the repayment calendar and its repayment details
        CalendarActivity cal = open(main, CalendarActivity.class);
        assertEquals("还款日历", text(cal, R.id.tv_title));
        click(cal, R.id.tv_righttop);
        // Rows of the repayment list carry a period column, which shows as 期 followed by the
        // separator.
        assertShows(shownText(open(cal, PaybackHistoryListActivity.class)), "期|");
    }

    @Test
    public void rechargeFromTheTabIsConfirmedBySmsAtTheBank() {
        double before = balance();
        MainActivity2 main = accountTab("M10001", 0);
        click(main, R.id.btn_recharge);
        WithdrawalsActivity w = open(main, WithdrawalsActivity.class);
        // The card number ends in 0001; the limits come from the bank name set in seeded().
        assertShows(shownText(w), "尾号0001", "北京银行限额：单笔50000元，日累计200000元",
                "可用余额:" + MoneyFormat.formatAddZero(before) + "元");

        type(w, R.id.et_money, "100");
        click(w, R.id.button);
        // A second panel for the SMS code appears once the amount is accepted.
        assertEquals(View.VISIBLE, w.findViewById(R.id.container2).getVisibility());
        assertEquals("充值金额：100.00元", text(w, R.id.tv_chargemoney));
        assertTrue(text(w, R.id.tv_phone).endsWith("138****0001"));
        type(w, R.id.et_phone_code, "123456");
        click(w, R.id.btn_next);
        assertShows(bankPage(w), server.url() + "/bank/gateway");
        // The server credits the 100 when the SMS code is confirmed and the bank page opens.
        assertEquals(before + 100, balance(), 0.001);
    }

    @Test
    public void companyRechargeAsksForTheOperatorsAndReviewersCodes() {
        loggedInAs("M20001", 1, "qiye001");
        WithdrawalsActivity w = moneyScreen(true, false);
        // Cleared first, so the count below holds only the codes this recharge sends: one for the
        // operator and one for the reviewer.
        server.state().smsCodes.clear();
        type(w, R.id.et_money, "100");
        click(w, R.id.button);
        assertEquals("139****0001", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et1)).getHint().toString());
        assertEquals(2, server.state().smsCodes.size());
    }

    @Test
    public void rechargeChecksTheAmountAndTheCode() {
        WithdrawalsActivity w = moneyScreen(true, true);
        // Empty input, 1 (not more than 2) and 60000 (above the 50000 single-payment limit) are
        // each refused by a dialog.
        String[][] refusals = {{"", "请输入充值金额"}, {"1", "充值金额需要大于2元"}, {"60000", "单笔充值金额不能大于50000.0元"}};
        for (String[] r : refusals) {
            type(w, R.id.et_money, r[0]);
            click(w, R.id.button);
            assertShows(lastDialog(), r[1]);
        }
        type(w, R.id.et_money, "100");
        click(w, R.id.button);
        // With no SMS code typed, a toast stops the flow and no bank screen is started.
        click(w, R.id.btn_next);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(started(w, DepositoryActivity.class));
    }

    @Test
    public void withdrawFromTheTabSendsTheAmountToTheBank() {
        double before = balance();
        MainActivity2 main = accountTab("M10001", 0);
        click(main, R.id.btn_withdraw);
        WithdrawalsActivity w = open(main, WithdrawalsActivity.class);
        assertShows(shownText(w), "提现记录", "可提现金额:" + MoneyFormat.formatAddZero(before) + "元");
        assertEquals("无可用", text(w, R.id.coupon_title));
        type(w, R.id.et_money, "100");
        // The amount is also written out in Chinese capital numerals, so 100 reads 壹佰元整.
        assertEquals("壹佰元整", text(w, R.id.tv_cn));
        click(w, R.id.button);
        assertShows(bankPage(w), server.url() + "/bank/gateway");
        // The withdrawn 100 leaves the server balance at once.
        assertEquals(before - 100, balance(), 0.001);
    }

    @Test
    public void withdrawChecksTheAmountAgainstBalanceAndFee() {
        // another bank's card pays 2 yuan, whichever fee table the screen picks
        member.getAsJsonArray("bankCards").get(0).getAsJsonObject().addProperty("bankNm", "工商银行");
        // Two fee rows for bank codes 1 and 2, each with a 2.0 fee at level 1.
        server.state().withdrawFees.clear();
        for (String bankCd : new String[]{"1", "2"}) {
            JsonObject fee = new JsonObject();
            fee.addProperty("bankCd", bankCd);
            fee.addProperty("level", 1);
            fee.addProperty("poundage", 2.0);
            server.state().withdrawFees.add(fee);
        }
        WithdrawalsActivity w = moneyScreen(false, true);
        // 2 is refused because the amount must be strictly greater than the 2.00 fee; 90000 is
        // above the balance.
        String[][] refusals = {{"", "请输入提现金额"}, {"90000", "提现不能大于可用余额"}, {"0", "提现金额需大于0"},
                {"2", "提现金额必须大于提现手续费"}};
        for (String[] r : refusals) {
            type(w, R.id.et_money, r[0]);
            click(w, R.id.button);
            assertShows(lastDialog(), r[1]);
        }
        assertEquals("提现手续费2.00元", text(w, R.id.withdraw_service_charge));
        assertNull(started(w, DepositoryActivity.class));
    }

    @Test
    public void withdrawPicksAWithdrawalCouponAndUsesIt() {
        // deepCopy keeps Q3 unchanged; the copy becomes a 5-yuan withdrawal coupon, type 5, under
        // the new id Q9.
        JsonObject c = coupon("Q3").deepCopy();
        c.addProperty("couponId", "Q9");
        c.addProperty("couponNm", "5元提现券");
        c.addProperty("couponType", 5);
        c.addProperty("couponAmount", 5);
        server.state().coupons.add(c);
        WithdrawalsActivity w = moneyScreen(false, true);
        click(w, R.id.coupon_cell);
        // The coupon screen is opened for a result, so the intent is kept for receiveResult below.
        Intent pick = started(w, CouponActivity.class);
        CouponActivity coupons = open(pick, CouponActivity.class);
        assertShows(shownText(coupons), "5元提现券");

        firstRow(coupons).performClick();
        Intent result = shadowOf(coupons).getResultIntent();
        assertEquals("Q9", ((CouponEntity.DataEntity.RecordsEntity) result.getParcelableExtra("data")).getCouponId());
        // The two activities were built apart, so the picker's result is handed to the withdraw
        // screen by hand, as onActivityResult would receive it.
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("提现券：5.00元", text(w, R.id.coupon_title));
        type(w, R.id.et_money, "100");
        click(w, R.id.button);
        assertShows(bankPage(w), server.url() + "/bank/gateway");
        // The server marks Q9 used once the withdrawal reaches the bank page.
        assertEquals(1, coupon("Q9").get("status").getAsInt());
    }

    @Test
    public void withdrawRefusesALoneDecimalPoint() {
        WithdrawalsActivity w = moneyScreen(false, true);
        // "." alone counts as no amount entered.
        type(w, R.id.et_money, ".");
        click(w, R.id.button);
        assertShows(lastDialog(), "请输入提现金额");
        assertNull(started(w, DepositoryActivity.class));
    }


    @Test
    public void rechargeRecordsShowAPendingOrderAndSyncIt() {
        WithdrawalsActivity w = moneyScreen(true, true);
        type(w, R.id.et_money, "88");
        click(w, R.id.button);   // the order is built, the SMS step not yet confirmed
        click(w, R.id.tv_base_bar_right_text);
        WithdrawalsHistoryActivity records = open(w, WithdrawalsHistoryActivity.class);
        // The fresh 88.00 order is pending, and a seeded 60,000.00 recharge shows as a success.
        assertShows(shownText(records), "充值记录", "88.00|处理中", "60,000.00|成功");

        // The same row view is tapped twice: first while the order is pending, then after the bank
        // confirms it.
        View newest = firstRow(records);
        newest.performClick();
        settle();
        assertShows(lastDialog(), "充值处理中");
        type(w, R.id.et_phone_code, "123456");   // confirmed at the bank after all
        click(w, R.id.btn_next);
        // Tapping again syncs the order with the server, which now reports it as paid.
        newest.performClick();
        settle();
        assertShows(lastDialog(), "交易同步成功，充值成功");
        assertShows(shownText(records), "88.00|成功");
    }

    @Test
    public void resultPagesShowTheFiguresAndLeadOn() {
        // only WithdrawalsActivity callbacks the gateway flow never reaches open them: by their own intents
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChargeResultActivity.class);
        // The last four digits of the card, 0001, show as 尾号0001 next to 100.00 paid and a 150.00
        // total.
        ChargeResultActivity charged = open(i.putExtra("total", 150.0).putExtra("money", 100.0)
                .putExtra("bank", "6222600000000001"), ChargeResultActivity.class);
        assertShows(shownText(charged), "充值成功！", "100.00元|150.00元|尾号0001");
        click(charged, R.id.btn2);
        assertNotNull(started(charged, PersonProductNotifyActivity.class));

        i = new Intent(RuntimeEnvironment.getApplication(), ChargeHandingActivity.class);
        ChargeHandingActivity pending = open(i, ChargeHandingActivity.class);
        assertShows(shownText(pending), "充值处理中");
        // Reset to 0 so the assertion proves that btn1 set it to 3.
        App.position = 0;
        click(pending, R.id.btn1);
        assertTrue(pending.isFinishing() && App.position == 3);

        i = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsResultActivity.class);
        WithdrawalsResultActivity withdrawn = open(i.putExtra("code", "6222600000000001").putExtra("logo", "")
                .putExtra("money", "98.0").putExtra("resultStatus", ""), WithdrawalsResultActivity.class);
        assertShows(shownText(withdrawn), "提现成功！", "98.00元|尾号0001");
        click(withdrawn, R.id.btn2);
        // btn2 on the withdrawal result moves App.position from 3 back to 0 and closes the page.
        assertTrue(withdrawn.isFinishing() && App.position == 0);
    }

    @Test
    public void browseFromTheTabAndCashOutARedPacket() {
        double before = balance();
        MainActivity2 main = accountTab("M10001", 0);
        click(main, R.id.ll_coupon);
        CouponActivity coupons = open(main, CouponActivity.class);
        assertShows(shownText(coupons), "我的优惠券", "现金红包", "50.00|50元出借红包|元|使用条件：单笔订单满5,000.00元可以使用",
                "0.50|0.5%加息券|%", "加息券|最高200.00元");
        // The coupon list asks for more and gets no further page.
        assertEquals("已经全部加载完成", ShadowToast.getTextOfLatestToast());

        coupon("Q1").addProperty("status", 1);   // used meanwhile elsewhere: the server refuses
        cashOutFirstCoupon(coupons);
        assertEquals("红包提现失败：该红包不能提现", ShadowToast.getTextOfLatestToast());
        // The coupon is usable again, and the confirm button of the latest dialog is tapped once
        // more.
        coupon("Q1").addProperty("status", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("红包提现成功"));
        assertEquals(1, coupon("Q1").get("status").getAsInt());
        // Cashing out the 50-yuan packet adds 50 to the server balance.
        assertEquals(before + 50, balance(), 0.001);
    }

    /** The first payback day marked on a month page under root (0: none); the page goes to found[0]. */
    private static int markedDay(View root, Calendar month, CalendarView[] found) {
        if (root instanceof CalendarView) {
            // A clone, so the caller's month is not moved. Days are checked from 1 up to the
            // month's last day, and the first marked one wins.
            Calendar c = (Calendar) month.clone();
            for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                c.set(Calendar.DAY_OF_MONTH, day);
                if (((CalendarView) root).isBackDate(c.getTime())) {
                    found[0] = (CalendarView) root;
                    return day;
                }
            }
        }
        // Depth-first through the children; the first child subtree that finds a day ends the
        // search, and found[0] is then already set.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            int day = markedDay(((ViewGroup) root).getChildAt(i), month, found);
            if (day > 0) {
                return day;
            }
        }
        return 0;
    }

    /** Taps a day's cell: 7 columns from Sunday, a row of week names, then 6 rows. */
    private static void tapDay(CalendarView view, Calendar month, int day) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells are counted from the Sunday before the 1st. If the 1st is a Wednesday (DAY_OF_WEEK
        // 4), day 10 has index 9 + 3 = 12: column 5 and grid row 1.
        int index = day - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        float x = view.getWidth() / 7f * (index % 7 + 0.5f);
        // Row 0 of the view holds the week names, so grid row r is centred at (r + 1.5) sevenths
        // of the height. Index 12 gives 2.5 sevenths.
        float y = view.getHeight() / 7f * (index / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void paybackCalendarMarksDaysAndOpensTheDaysPaybacks() throws Exception {
        MainActivity2 main = accountTab("M10001", 0);
        click(main, R.id.ll_calendar);
        CalendarActivity cal = open(main, CalendarActivity.class);
        // Only its year and month are used; both are replaced with the page's title in each round.
        Calendar month = Calendar.getInstance();
        CalendarView[] view = new CalendarView[1];
        int day = 0;
        for (int i = 0; i < 24 && day == 0; i++) {   // month after month up to the first with a payback day
            // Reads the month the page shows, written like 2024年05月, so markedDay checks the same
            // month.
            month.setTime(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).parse(text(cal, R.id.tv_time)));
            day = markedDay(cal.getWindow().getDecorView(), month, view);
            if (day == 0) {
                // btn2 moves the page to the next month; at most 24 months are tried.
                click(cal, R.id.btn2);
            }
        }
        assertTrue("no payback day", day > 0);
        tapDay(view[0], month, day);
        // Tapping a marked day shows the day's panel, with a payback count above 0.
        assertEquals(View.VISIBLE, cal.findViewById(R.id.ll_getcontainer).getVisibility());
        assertTrue(Integer.parseInt(text(cal, R.id.tv_backnum)) > 0);

        click(cal, R.id.rl_investment);
        Intent dayList = started(cal, PaybackHistoryListActivity.class);
        // With the tapped day set, the formatted date should equal the one sent to the day list.
        month.set(Calendar.DAY_OF_MONTH, day);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(month.getTime());
        assertEquals(date, dayList.getStringExtra(CalendarActivity.INTENT_CURRENT_DATE));
        assertShows(shownText(open(dayList, PaybackHistoryListActivity.class)), "当日回款明细", date, "期|");
        // The top-right button opens the full repayment history rather than one day's list.
        click(cal, R.id.tv_righttop);
        String paid = shownText(open(cal, PaybackHistoryListActivity.class));
        assertShows(paid, "回款明细", "期|", "5,026.71元");   // P9002's capital and interest, repaid
        assertFalse(paid, paid.contains("1970-01-01"));   // no row still to come
    }
}

/*
 * Opens each kind of product detail page the way the app does, through the screens' static start
 * methods, and checks what they show and where their buttons lead. A bare host activity made by
 * app() does the starting. opened() takes the intent that host queued, builds the named screen
 * from it as the system would, and lets the page's requests finish. The clock is pinned to noon so
 * the trade gate lets the lending buttons proceed. Where a button leads is checked with
 * ProductListsTest.opens on the next started intent.
 */
package com.lanterio.zgclcapp.activity.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.ImagePagerActivity;
import com.lanterio.zgclcapp.activity.MFActivity.ProductListsTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A bid product's, a compete product's and a transfer's detail pages, and the credential images. */
@Config(qualifiers = "w400dp-h3000dp")
public class ProductDetailTest extends ServerTest {

    /**
     * The host that starts detail pages; app() builds it once per test on first use.
     */
    private Activity from;

    /** Noon in Beijing: outside the bank's 23:30-00:30 closing, so the trade gate lets lending go on. */
    @Before
    public void daytime() {
        server.state().fixedNow = 1797220800000L;
    }

    /**
     * Lazily builds a bare Activity to act as the opener, so the start methods have a Context and
     * the intents they queue can be read back from it.
     */
    private Activity app() {
        if (from == null) {
            from = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return from;
    }

    /** Builds the screen an opener started, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity opened(Intent i) throws Exception {
        // The intent names its target only by class name, so the class is loaded reflectively; an
        // intent without a component would throw here.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        // Lets the new screen's network calls and posted work run before the caller reads its
        // text.
        settle();
        return a;
    }

    private Activity opened() throws Exception {
        // Takes the next intent queued on the host; when nothing was started this is null and
        // opened(Intent) throws on it.
        return opened(nextStarted(from));
    }

    @Test
    public void bidProductDetailShowsTheProductBalanceAndPages() throws Exception {
        loggedInAs("M10001", 0, "13800000001");
        InformationDetailActivity.startActivityWithId(app(), true, "P1001");
        Activity a = opened();
        String shown = shownText(a);
        // The product title, the member's usable balance and the rate, term and amount figures
        // appear in this order.
        assertTrue(shown, shown.contains("锭融宝A1001|可用余额 50,000.00 元|立即出借|8.50|+0.50%|6|月|600,000.00"));
        assertTrue(shown, shown.contains("1,000,000.00|到期还本付息|1,000.00元|40.00%|90天可债转|个人投资"));
        assertTrue(shown, shown.contains("项目介绍|借款企业日常经营周转|资金用途|采购原材料"));
        // Tapping the repayment-source and investment-record tabs loads their pages, whose rows
        // the next assertions look for after settle.
        a.findViewById(R.id.repay_source).performClick();
        a.findViewById(R.id.invest_record).performClick();
        settle();
        shown = shownText(a);
        assertTrue(shown, shown.contains("6|2027-07-10|1,007,083.33"));
        // Investors in the record list are masked, so only the 13** prefix of the phone number
        // shows.
        assertTrue(shown, shown.contains("13**|"));

        // Lending passes the trade gate and must start PersonAuctionInvestActivity for P1001.
        a.findViewById(R.id.invest).performClick();
        settle();
        ProductListsTest.opens(nextStarted(a), "PersonAuctionInvestActivity", "P1001");
    }

    @Test
    public void visitorsSeeCredentialImagesFullScreenButMustLogInToLend() throws Exception {
        // No one is logged in here, so the page shows 登录查看详情 in place of the balance and the lend
        // button asks for a login.
        InformationDetailActivity.startActivityWithId(app(), true, "P1001");
        Activity a = opened();
        assertTrue(shownText(a).contains("锭融宝A1001|登录查看详情|8.50"));
        a.findViewById(R.id.invest).performClick();
        assertTrue(dialogText().contains("您还没有登录，请登录或注册后再操作"));
        assertTrue(shownText(a).contains("借款合同"));
        a.findViewById(R.id.image_view).performClick();
        Intent i = nextStarted(a);
        // The credential image passes the full upload URLs to the pager. The seeded product has
        // one image, so the pager has one page.
        assertEquals(server.url() + "/upload/contract1.png", i.getStringArrayListExtra("urls").get(0));
        Activity pager = opened(i);
        assertTrue(pager instanceof ImagePagerActivity);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void competeProductShowsTheRankingAndItsRules() throws Exception {
        loggedInAs("M10001", 0, "13800000001");
        RegularMoneyInformationActivity.startActivityWithId(app(), "P3001");
        Activity a = opened();
        String shown = shownText(a);
        assertTrue(shown, shown.contains("竞投宝C3001|可用余额50,000.00元|企业专享"));
        // Other bidders are masked in the ranking: one bid, short-listed, 50,000.00 at 8.80%.
        assertTrue(shown, shown.contains("竞投排行|总共出价1次|入围|qi*******|50,000.00元|8.80%"));
        assertTrue(shown, shown.contains("9.00%|竞价规则"));
        a.findViewById(R.id.tv_compete_rule).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().endsWith("CompeteRuleActivity"));

        // companies bid: the bid screen opens after the trade-password gate
        loggedInAs("M20001", 1, "qiye001");
        // Lets the company login's follow-up requests finish before the page is opened again.
        settle();
        RegularMoneyInformationActivity.startActivityWithId(app(), "P3001");
        a = opened();
        // The company sees its own usable balance, and its lend button leads to
        // InvestForRegularMoneyActivity.
        assertTrue(shownText(a).contains("竞投宝C3001|可用余额1,000,000.00元|立即出借"));
        a.findViewById(R.id.invest).performClick();
        settle();
        ProductListsTest.opens(nextStarted(a), "InvestForRegularMoneyActivity", "P3001");
    }

    @Test
    public void transferDetailShowsTheStakeAndWhenItIsGone() throws Exception {
        loggedInAs("M10001", 0, "13800000001");
        TransferProductDetailActivity.startActivityWithId(app(), "T7001", true);
        Activity a = opened();
        String shown = shownText(a);
        assertTrue(shown, shown.contains("锭融宝A0901|可用余额 50,000.00 元|立即认购"));
        assertTrue(shown, shown.contains(" + 转让折扣:100.00元|8.00|6|月|0.00%|本月利息:2,000.00|50,000.00|1,000.00元"));
        // The lend button opens the debt-transfer purchase screen for T7001.
        a.findViewById(R.id.invest).performClick();
        settle();
        ProductListsTest.opens(nextStarted(a), "PersonalAssignmentOfDebtsInvestActivity", "T7001");
        // The original-product row leads to the detail of the product the stake came from, P9001.
        a.findViewById(R.id.original_product_layout).performClick();
        ProductListsTest.opens(nextStarted(a), "InformationDetailActivity", "P9001");

        // Transfer status 2 makes the page say the stake can no longer be bought. The finally
        // block restores status 1 for the other tests that share the server state.
        server.state().transfer("T7001").addProperty("transferStatus", 2);
        try {
            TransferProductDetailActivity.startActivityWithId(app(), "T7001", true);
            assertTrue(shownText(opened()).contains("已转让无法投资"));
        } finally {
            server.state().transfer("T7001").addProperty("transferStatus", 1);
        }
    }

    @Test
    public void theOriginalProductRowWaitsForTheTransferToLoad() throws Exception {
        loggedInAs("M10001", 0, "13800000001");
        // The transfer detail request is made to fail, so the page never learns which product the
        // stake came from.
        refuse("mobile/credit/detail", "系统繁忙");
        TransferProductDetailActivity.startActivityWithId(app(), "T7001", true);
        Activity a = opened();
        a.findViewById(R.id.original_product_layout).performClick();
        settle();
        // With no product loaded, tapping the row starts nothing.
        assertNull(nextStarted(a));
    }
}

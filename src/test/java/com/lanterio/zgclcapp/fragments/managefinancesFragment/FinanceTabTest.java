/*
 * Drives the Finance tab of MainActivity2 against the stub server: financeTab binds this phone to
 * a member, logs them in, builds the main screen and selects the second tab, settling after each
 * step. The tests read the three product lists, follow taps to list, detail and invest screens,
 * check the dialogs that stop a company and an unverified member, and expect a toast when the
 * server is down.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.MFActivity.ProductListsTest;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Finance tab (tab 1 of the main screen) with its three short lists. */
@Config(qualifiers = "w400dp-h3000dp")
public class FinanceTabTest extends ServerTest {

    /** Noon in Beijing: outside the bank's 23:30-00:30 closing, so the trade gate lets lending go on. */
    @Before
    public void daytime() {
        server.state().fixedNow = 1797220800000L;
    }

    /**
     * state is passed on to loggedInAs; these tests use 0 for the individual members and 1 for the
     * company member.
     */
    private MainActivity2 financeTab(String memberId, int state, String user) {
        // this phone is the member's bound device (as after login's bindEquipment)
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000001");
        server.state().member(memberId).addProperty("deviceCode", "865000000000001");
        loggedInAs(memberId, state, user);
        settle();
        MainActivity2 m = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        m.findViewById(R.id.rb_two).performClick();
        settle();
        return m;
    }

    @Test
    public void showsTheThreeListsAndOpensListsDetailsAndInvesting() {
        MainActivity2 m = financeTab("M10001", 0, "13800000001");
        String shown = shownText(m);
        // Each string pins one row's texts in screen order, so reordering views within a row fails
        // here.
        assertTrue(shown, shown.contains("锭融宝|锭融宝A1001|600,000.00|8.50|+0.50%|6|立即出借|月"));
        assertTrue(shown, shown.contains("短融宝|短融宝B2001|150,000.00|6.80|30|立即出借|天"));
        assertTrue(shown, shown.contains("债权转让|锭融宝A0901|49,900.00|8.00|立即认购"));

        ProductListsTest.tap(m, "短融宝");
        // Tapping a category title opens its full list; the 短融宝 title asks for list 2 through the
        // which extra.
        assertEquals(2, nextStarted(m).getIntExtra("which", -1));
        ProductListsTest.tap(m, "锭融宝A1001");
        ProductListsTest.opens(nextStarted(m), "InformationDetailActivity", "P1001");
        ProductListsTest.tap(m, "锭融宝A0901");
        ProductListsTest.opens(nextStarted(m), "TransferProductDetailActivity", "T7001");

        // the trade-password and bank-hours gate passes for this member, then the invest screen opens
        ProductListsTest.tap(m, "立即出借");
        ProductListsTest.opens(nextStarted(m), "PersonAuctionInvestActivity", "P1001");
        ProductListsTest.tap(m, "立即认购");
        ProductListsTest.opens(nextStarted(m), "PersonalAssignmentOfDebtsInvestActivity", "T7001");
    }

    @Test
    public void companiesAndUnverifiedMembersAreStoppedBeforeInvesting() {
        MainActivity2 m = financeTab("M20001", 1, "qiye001");
        ProductListsTest.tap(m, "立即出借");
        assertTrue(dialogText().contains("亲，本标仅面向个人用户"));

        // Logs a second member in on the same open screen, also bound to this phone, and expects
        // the real-name dialog instead of the company one.
        server.state().member("M10002").addProperty("deviceCode", "865000000000001");
        loggedInAs("M10002", 0, "13800000002");
        settle();
        ProductListsTest.tap(m, "立即认购");
        assertTrue(dialogText().contains("亲，您的账户尚未完成实名认证"));
    }

    @Test
    public void aProductInAnUnlistedStateStillShowsInTheList() {
        // With status 50 the row still appears but its amount reads 100.00万; the status is set
        // back to 30 in finally so other tests get the usual product.
        server.state().product("P1001").addProperty("status", 50);
        try {
            MainActivity2 m = financeTab("M10001", 0, "13800000001");
            assertTrue(shownText(m), shownText(m).contains("|锭融宝A1001|100.00万|8.50|+0.50%|6|月|"));
        } finally {
            server.state().product("P1001").addProperty("status", 30);
        }
    }

    @Test
    public void aFailedLoadSaysSo() {
        // A stopped server makes the load fail; finally starts a new stub server and points the
        // app's API server property at it for the tests that follow.
        server.stop();
        try {
            financeTab("M10001", 0, "13800000001");
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server = StubServer.start(0);
            System.setProperty(App.PROPERTY_API_SERVER, server.url());
        }
    }
}

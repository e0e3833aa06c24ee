/*
 * Drives the home tab end to end under Robolectric against the test server from ServerTest. Each
 * test signs in through home(), builds MainActivity2 and lets pending work finish with settle().
 * It then clicks header buttons, banner pages or product rows and checks the shown text. Started
 * screens are not launched on their own: started() drains the clicking activity's recorded intents
 * up to the first one for the wanted class, and open() builds that activity from the intent so its
 * content can be checked. Changes to shared server state, such as an extra order, are undone in
 * finally so later tests still see the seeded data.
 */
package com.lanterio.zgclcapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.HotEventActivity;
import com.lanterio.zgclcapp.activity.LoginActivity;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.MyFriendActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.SecurityGuaranteeActivity;
import com.lanterio.zgclcapp.activity.WebViewActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;



/**
 * The home tab: MainActivity2's tab 0, HomeFragment2, and the screens its header buttons and rows open.
 * A tall screen so the header and the product rows are all laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTabTest extends ServerTest {

    @Test
    public void homeShowsRecommendedProductsTheirSectionsAndTheBanner() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        String shown = shownText(main);
        // shownText joins the visible texts with |, so each expected string is a run of adjacent
        // views in layout order: here the hot section header, then the fields of the first
        // recommended product.
        assertTrue(shown, shown.contains("热门推荐|锭融宝A1001|600,000.00|8.50|+0.50%|6|立即出借|月|剩余"));
        assertTrue(shown, shown.contains("短融宝B2001|150,000.00|6.80|30|立即出借|天"));
        assertEquals(2, banner(main).getAdapter().getCount());
        // The company-borrow header button switches MainActivity2 to its second tab. Clicking
        // rb_one returns to home so that list() finds the home container again.
        main.findViewById(R.id.ll_company_borrow).performClick();
        assertTrue(main.rb_two.isChecked());
        main.rb_one.performClick();
        RecyclerView list = list(main);
        assertEquals(10, list.getAdapter().getItemCount()); // header, hot, 5 products, 锭融宝/短融宝/债权转让
        // row() and shownText only see laid-out children, so the list is scrolled to its last item
        // and settled before the product-type entries are looked for.
        list.scrollToPosition(9);
        settle();
        assertTrue(shownText(main), shownText(main).contains("锭融宝|短融宝|债权转让|期限更短 利率更高"));
        row(main, "债权转让").performClick();
        assertNotNull(started(main, PersonProductNotifyActivity.class));
    }

    @Test
    public void homeListFailureAndServerTimeFailureAreToasted() throws Exception {
        // Both failures are set up before home() builds the activity, because the screen sends
        // these requests while it starts.
        refuse("mobile/common/getServiceDate", "服务器时间不可用");
        refuse("mobile/personalLoanListQuery", "查询失败");
        MainActivity2 main = home("M10001", 0, "13800000001");
        assertTrue(ShadowToast.showedToast("服务器时间不可用"));
        // The server time failure is toasted with the server's own message. The list failure shows
        // a fixed network message instead of 查询失败, and leaves the adapter with no items at all,
        // not even the header.
        assertTrue(ShadowToast.showedToast("网络连接失败"));
        assertEquals(0, list(main).getAdapter().getItemCount());
    }

    @Test
    public void bannerOpensTheActivityItLinksTo() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        ViewPager banner = banner(main);
        // Clicking the first banner page starts WebViewActivity, whose title and loaded page are
        // checked after open().
        banner.getChildAt(0).performClick();
        WebViewActivity web = open(started(main, WebViewActivity.class), WebViewActivity.class);
        assertTrue(shownText(web).contains("新手专享活动"));
        assertTrue(page(web).contains("注册即送100元红包"));
    }

    @Test
    public void productRowOpensItsDetailAndItsButtonPassesTheGatesToInvesting() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        View row = row(main, "锭融宝A1001");
        // The row click and the button click each start a screen, and started() consumes intents
        // in order, so the detail intent must be looked up before the invest one.
        row.performClick();
        Intent detail = started(main, InformationDetailActivity.class);
        assertEquals("P1001", detail.getStringExtra(InformationDetailActivity.ID));
        row.findViewById(R.id.btn).performClick();
        // settle() lets pending work from the button click finish before the intents are read. For
        // M10001 every gate passes, so the invest screen gets the product id.
        settle();
        Intent invest = started(main, PersonAuctionInvestActivity.class);
        assertEquals("P1001", invest.getStringExtra("id"));
    }

    @Test
    public void productButtonStopsUnverifiedAndCompanyUsers() {
        // M10002 signs in as a personal user who is stopped at the verification step, so a dialog
        // is shown and no invest screen is started.
        MainActivity2 main = home("M10002", 0, "13800000002");
        row(main, "锭融宝A1001").findViewById(R.id.btn).performClick();
        assertTrue(dialogText(), dialogText().contains("请先进行实名认证"));
        assertNull(started(main, PersonAuctionInvestActivity.class));

        // M20001, with state 1 and a company login, is stopped by the personal-only rule instead.
        // home() builds a fresh MainActivity2 for the new login.
        main = home("M20001", 1, "qiye001");
        row(main, "短融宝B2001").findViewById(R.id.btn).performClick();
        assertTrue(dialogText(), dialogText().contains("亲，本标仅面向个人用户"));
    }

    @Test
    public void hotActivitiesAreGroupedAndOneIsRead() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        main.findViewById(R.id.ll_hot_activity).performClick();
        HotEventActivity hot = open(started(main, HotEventActivity.class), HotEventActivity.class);
        assertTrue(shownText(hot), shownText(hot).contains("热门活动|企业|个人|下拉刷新|进行中的活动|即将开始的活动|已结束的活动"));
        RecyclerView events = ((PullToRefreshRecyclerView) hot.findViewById(R.id.recycler_view)).getRefreshableView();
        assertEquals(6, events.getAdapter().getItemCount()); // 3 headers, H3 ongoing, H1 upcoming, H4 past
        // Child 1 is the first event under the first group header. Its root_layout carries the
        // click that opens the event page.
        events.getChildAt(1).findViewById(R.id.root_layout).performClick();
        Intent read = started(hot, WebViewActivity.class);
        WebViewActivity web = open(read, WebViewActivity.class);
        assertTrue(shownText(web).contains("活动详情"));
        assertTrue(page(web).contains("活动期间出借即送0.5%加息券"));
    }

    @Test
    public void hotActivitiesFailureIsToasted() throws Exception {
        refuse("mobile/hotActivity", "活动查询失败");
        MainActivity2 main = home("M10001", 0, "13800000001");
        main.findViewById(R.id.ll_hot_activity).performClick();
        open(started(main, HotEventActivity.class), HotEventActivity.class);
        // The failure shows a fixed text rather than the server's message.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securityGuaranteePageShowsItsText() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        main.findViewById(R.id.ll_anquan).performClick();
        Activity page = open(started(main, SecurityGuaranteeActivity.class), SecurityGuaranteeActivity.class);
        assertTrue(shownText(page), shownText(page).contains("安全保障|银行资金存管"));
    }

    @Test
    public void inviteFriendsShowsCodeFriendsAndTheShareBoard() {
        MainActivity2 main = home("M10001", 0, "13800000001");
        main.findViewById(R.id.ll_guanyu).performClick();
        MyFriendActivity friends = open(started(main, MyFriendActivity.class), MyFriendActivity.class);
        String shown = shownText(friends);
        // The invited-friend count, the reward total and the invite code come from the seeded data
        // for M10001. The friend row shows a masked number and the not-lent status.
        assertTrue(shown, shown.contains("已邀请1位好友|获得红包(元)：|20.0|我的邀请码：P10001|邀请好友"));
        assertTrue(shown, shown.contains("138****02|个人|未出借"));
        ListView rows = ((PullToRefreshListView) friends.findViewById(R.id.friend_list_view)).getRefreshableView();
        // performItemClick on row 0 runs the list's item click listener as a tap would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(started(friends, CouponActivity.class)); // a friend who has not lent opens nothing

        friends.findViewById(R.id.invite_friend).performClick();
        // The share board is a PopupWindow, so it is read from the application shadow's latest
        // popup rather than from the activity's views.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(board);
        assertTrue(board.isShowing());
    }

    @Test
    public void friendWhoLentShowsTheRewardAndOpensCoupons() {
        // An order by the invited member M10002 turns that friend into one who has lent. It must
        // be in server state before MyFriendActivity loads its list.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "O-friend");
        order.addProperty("memberId", "M10002");
        order.addProperty("productId", "P1001");
        order.addProperty("amount", 1000);
        server.state().orders.add(order);
        try {
            MainActivity2 main = home("M10001", 0, "13800000001");
            main.findViewById(R.id.ll_guanyu).performClick();
            MyFriendActivity friends = open(started(main, MyFriendActivity.class), MyFriendActivity.class);
            assertTrue(shownText(friends), shownText(friends).contains("138****02|个人|已出借，发放红包20.0元"));
            ListView rows = ((PullToRefreshListView) friends.findViewById(R.id.friend_list_view)).getRefreshableView();
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            assertNotNull(started(friends, CouponActivity.class));
        } finally {
            // server is shared by all tests, so the order is removed even when an assertion fails.
            // Otherwise inviteFriendsShowsCodeFriendsAndTheShareBoard would see the friend as
            // having lent.
            server.state().orders.remove(order);
        }
    }

    @Test
    public void inviteFriendsAsksALoggedOutUserToLogIn() {
        // Built without loggedInAs, so the screen runs logged out. The login screen is started
        // during startup and again when the invite button is pressed.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        assertNotNull(started(main, LoginActivity.class));
        main.findViewById(R.id.ll_guanyu).performClick();
        // This call consumes intents only up to the second LoginActivity, so the null check that
        // follows covers what was recorded after it.
        assertNotNull(started(main, LoginActivity.class));
        assertNull(started(main, MyFriendActivity.class));
    }

    // ---------------------------------------------------------------- helpers

    /** The main screen as a member with the seeded bound device sees it. */
    private static MainActivity2 home(String memberId, int state, String user) {
        // The local device id and the member's stored device code are set to the same value, so
        // the member counts as being on a bound device. Both, together with loggedInAs, must be in
        // place before the activity is built.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000001");
        server.state().member(memberId).addProperty("deviceCode", "865000000000001"); // as bindEquipment leaves it
        loggedInAs(memberId, state, user);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        return main;
    }

    private static RecyclerView list(Activity main) {
        return ((PullToRefreshRecyclerView) main.findViewById(R.id.ptrrv_home_container)).getRefreshableView();
    }

    private static ViewPager banner(Activity main) {
        // The ViewPager is nested inside the banner view, so it is looked up within agv_banner_ad.
        return (ViewPager) main.findViewById(R.id.agv_banner_ad).findViewById(R.id.auto_guide_view_viewpager);
    }

    private static View row(Activity main, String text) {
        // Only rows currently laid out are checked, which is why the class uses a tall screen. A
        // missing row fails with the whole shown text to help locate it.
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + shownText(main));
    }

    /** The first activity of the given class the screen started since the last call (others skipped). */
    private static Intent started(Activity from, Class<?> screen) {
        Intent i;
        // Intents that do not match are consumed and dropped, so a later call cannot find a screen
        // started before the last match. null means the recorded intents ran out.
        while ((i = nextStarted(from)) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Robolectric records started intents without launching them, so the target is built from
        // the intent here. A null intent fails with the screen's name.
        assertNotNull(screen.getSimpleName() + " not started", intent);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static void assertNull(Object o) {
        // The message is the value itself, so a failure prints the unexpected Intent.
        assertFalse(String.valueOf(o), o != null);
    }
}

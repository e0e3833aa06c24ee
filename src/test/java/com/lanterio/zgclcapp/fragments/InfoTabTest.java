/*
 * Checks the information tab while logged out. infoTab() builds MainActivity2, settles its
 * startup, switches to the tab with rb_three and settles again. page() finds the InfoFragment
 * among the activity's fragments, then the wanted class among its child fragments, and returns
 * that fragment's view; list() takes the page's list_view. Radio buttons move the ViewPager, and
 * article rows start WebViewActivity, which open() builds from the recorded intent so its title
 * and page content can be checked.
 */
package com.lanterio.zgclcapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.WebViewActivity;
import com.lanterio.zgclcapp.fragments.info.HotNewsFragment;
import com.lanterio.zgclcapp.fragments.info.InformationFragment;
import com.lanterio.zgclcapp.fragments.info.RepayNoticeFragment;
import com.lanterio.zgclcapp.fragments.info.SafetyGuaranteeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;



/**
 * The information tab: MainActivity2's tab 2, InfoFragment and its pages hot news, announcements, the platform
 * information menu and the safety page. Logged out: the tab needs no login.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class InfoTabTest extends ServerTest {

    @Test
    public void hotNewsListsTheHotArticlesUnderTheBannerAndOpensOne() {
        MainActivity2 main = infoTab();
        View hot = page(main, HotNewsFragment.class);
        // Joining the page's texts with | turns adjacent views into one string, so an article
        // title and its date appear side by side.
        String shown = String.join("|", texts(hot));
        assertTrue(shown, shown.contains("平台运营报告(2026年11月)|2026-12-01|行业资讯：出借人须知|2026-11-18"));
        // Announcements belong to the second page, so they must not be listed with hot news.
        assertFalse(shown, shown.contains("关于系统升级的公告"));
        ListView list = list(hot);
        assertEquals(2, list.getHeaderViewsCount()); // the refresh header and the banner
        // Index 2 is the first article, past the two headers counted above.
        list.getChildAt(2).findViewById(R.id.ll_content).performClick();
        WebViewActivity web = open(started(main, WebViewActivity.class));
        assertTrue(shownText(web).contains("平台运营报告(2026年11月)"));
        assertTrue(page(web).contains("<p>11月平台累计成交额...</p>"));
    }

    @Test
    public void hotNewsFailuresAreToasted() throws Exception {
        // Both failures are set up before infoTab() builds the activity, since the page requests
        // its data while it loads.
        refuse("mobile/member/help/advertisement", "广告查询失败");
        refuse("query/article/notices", "资讯查询失败");
        MainActivity2 main = infoTab();
        // The advertisement failure leaves only the refresh header and adds no banner. The article
        // failure shows a fixed network message rather than the server's text.
        assertTrue(ShadowToast.showedToast("广告查询失败"));
        assertTrue(ShadowToast.showedToast("网络异常"));
        assertEquals(1, list(page(main, HotNewsFragment.class)).getHeaderViewsCount());
    }

    @Test
    public void announcementsShowPlatformAndRepaymentNoticesAndOpenOne() {
        MainActivity2 main = infoTab();
        main.findViewById(R.id.rb_info_repay).performClick();
        // rb_info_repay selects the second pager page, which holds the announcements.
        assertEquals(1, pager(main).getCurrentItem());
        View notices = page(main, RepayNoticeFragment.class);
        String shown = String.join("|", texts(notices));
        assertTrue(shown, shown.contains("平台公告：关于系统升级的公告"));
        assertTrue(shown, shown.contains("还款公告：锭融宝A0901还款公告"));
        assertFalse(shown, shown.contains("行业资讯"));
        // The repayment notice is searched for among the laid-out rows only. If none matches, no
        // intent is recorded and open() fails.
        for (int i = 0; i < list(notices).getChildCount(); i++) {
            View row = list(notices).getChildAt(i);
            if (texts(row).contains("还款公告：锭融宝A0901还款公告")) {
                row.findViewById(R.id.ll_content).performClick();
            }
        }
        WebViewActivity web = open(started(main, WebViewActivity.class));
        assertTrue(page(web).contains("锭融宝A0901第6期已还款。"));
    }

    @Test
    public void platformTabShowsTheInformationMenu() {
        MainActivity2 main = infoTab();
        main.findViewById(R.id.rb_info_field).performClick();
        assertEquals(2, pager(main).getCurrentItem());
        String shown = String.join("|", texts(page(main, InformationFragment.class)));
        assertTrue(shown, shown.contains("运营数据|信息公开"));
    }

    @Test
    public void safetyTabShowsTheSafetyPage() {
        MainActivity2 main = infoTab();
        main.findViewById(R.id.rb_info_lc).performClick();
        assertEquals(3, pager(main).getCurrentItem());
        String shown = String.join("|", texts(page(main, SafetyGuaranteeFragment.class)));
        assertTrue(shown, shown.contains("安全保障|银行资金存管"));
        // Choosing rb_info_hot again returns the pager to its first page.
        main.findViewById(R.id.rb_info_hot).performClick();
        assertEquals(0, pager(main).getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity2 infoTab() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The first settle lets the startup requests finish; the second, after the tab switch,
        // lets the tab's pages load.
        settle();
        main.rb_three.performClick();
        settle();
        return main;
    }

    private static ViewPager pager(Activity main) {
        return (ViewPager) main.findViewById(R.id.vp_info_container);
    }

    private static View page(MainActivity2 main, Class<? extends Fragment> type) {
        // The pages are child fragments of InfoFragment, so the activity's own fragment list is
        // searched for it first. An unknown page fails with its class name.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof InfoFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return f.getView();
                    }
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.list_view);
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent i;
        // Non-matching intents are consumed and dropped. null means no intent for the wanted
        // screen was recorded.
        while ((i = nextStarted(from)) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    private static WebViewActivity open(Intent intent) {
        // Robolectric does not launch started activities, so WebViewActivity is built from the
        // recorded intent and settled.
        assertNotNull("WebViewActivity not started", intent);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        settle();
        return web;
    }
}

/*
 * Exercises the help centre: the channel list, a channel's questions, the keyword search and the
 * customer-service call dialog. Every test starts with openHelp, which lets the delayed refresh
 * run so that the three channel titles are on screen before anything is clicked. The chosen
 * channel or the search words reach HelpArticlesActivity2 only through the intent extras checked
 * here.
 */
package com.lanterio.zgclcapp.activity.HelpCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Help channels, a channel's questions and answers, the search, the service phone. */
public class HelpCenterTest extends ServerTest {

    /**
     * Idling 300 ms goes past the 200 ms delay so the refresh has been posted; waitShown then
     * waits for the server reply to fill the list.
     */
    private HelpCenterActivity openHelp() {
        HelpCenterActivity a = open(HelpCenterActivity.class, null);
        // the list refreshes itself 200 ms after opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitShown(a, "注册登录", "充值提现", "出借问题");
        return a;
    }

    @Test
    public void aChannelShowsItsQuestionsAndAnswers() {
        HelpCenterActivity a = openHelp();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        // Clicking the row at position 1 must send the channel code H2 to the question screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent i = nextStarted(a);
        assertEquals("H2", i.getStringExtra("code"));

        HelpArticlesActivity2 articles = open(HelpArticlesActivity2.class, i);
        waitShown(articles, "充值有手续费吗？", "提现多久到账？");
        // Answers stay hidden until their group is expanded, so the answer text must be absent
        // first.
        assertFalse(shownText(articles).contains("充值不收取手续费。"));
        ((ExpandableListView) articles.findViewById(R.id.listview)).expandGroup(0);
        waitShown(articles, "充值不收取手续费。");
    }

    @Test
    public void searchSendsTheWordsAndShowsWhatMatches() {
        HelpCenterActivity a = openHelp();
        a.findViewById(R.id.lr_first_search).performClick();
        ((EditText) a.findViewById(R.id.et_search)).setText("充值 手续费");
        a.findViewById(R.id.tv_search).performClick();
        Intent i = nextStarted(a);
        assertTrue(i.getBooleanExtra("data", false));
        assertEquals("充值,手续费", i.getStringExtra("s"));

        HelpArticlesActivity2 found = open(HelpArticlesActivity2.class, i);
        waitShown(found, "充值有手续费吗？");
        // Only the matching question is listed; the channel's other question must be absent.
        assertFalse(shownText(found).contains("提现多久到账？"));
    }

    @Test
    public void thePhoneIconOffersToCallCustomerService() {
        HelpCenterActivity a = openHelp();
        // The right-hand title icon opens a dialog showing the number. Confirming it starts an
        // ACTION_DIAL intent with a tel: URI, which opens the dialer without placing the call.
        a.clickMyRightView();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("4001234567"));
        d.findViewById(R.id.tv_call_confirm).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}

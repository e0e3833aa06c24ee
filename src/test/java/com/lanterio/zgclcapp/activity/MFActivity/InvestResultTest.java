/*
 * Drives the investment result screens against the stub server through the InvestScreens helpers.
 * The first test opens the finish screen with an order's extras. It checks the shown order, that
 * back is swallowed, and where the two buttons lead. The second test submits a company bid whose
 * rate lies outside the product's range, then a withdrawal of a bid on a full product. It follows
 * each one to its failure screen and back home. The seeded product's status is changed for the
 * withdrawal and put back in a finally block, because the server state outlives this test.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.view.KeyEvent;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.InvestScreens;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.MyInvestmentActivity;
import org.junit.Test;

/** An order's result page; the failure pages of a refused bid and a refused withdrawal. */
public class InvestResultTest extends InvestScreens {

    @Test
    public void showsTheOrderAndLeadsHomeOrToMyInvestments() {
        // person() sets a personal session before the screen opens, since the finish screen is
        // opened as a logged-in person.
        person();
        InvestFinishActivity done = open(InvestFinishActivity.class, new Intent().putExtra(InvestFinishActivity.ORDER_TYPE, 0)
                .putExtra(InvestFinishActivity.ID, "O8001").putExtra(InvestFinishActivity.REAL_MONEY, 10000.0));
        // REAL_MONEY 10000.0 is shown grouped with two decimals as 10,000.00元, once before 无 and
        // once after it.
        assertTrue(shownText(done), shownText(done).endsWith("|10,000.00元|无|10,000.00元|我的出借|返回首页"));
        // onKeyDown returning true and the screen not finishing together show that back is
        // consumed, so the user leaves only through a button.
        assertTrue(done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(done.isFinishing());

        click(done, R.id.back_to_home);
        Intent home = nextStarted(done);
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        // The home screen is started with isShowFist set, so it opens on its first tab.
        assertTrue(home.getBooleanExtra("isShowFist", false));
        click(done, R.id.to_my_invest);
        Intent mine = nextStarted(done);
        assertEquals(MyInvestmentActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("intent_mia_type", 0));
        // By the time both buttons have been pressed, the result screen is finishing.
        assertTrue(done.isFinishing());
    }



    @Test
    public void aRefusedBidAndARefusedWithdrawalShowTheirFailurePages() {
        company();
        InvestForRegularMoneyActivity bid = open(InvestForRegularMoneyActivity.class, screen("企业竞投宝E5004", "P5004"));
        // 6.5 lies below the 7.0%~9.0% range that the failure page quotes, so the server refuses
        // the bid.
        type(bid, R.id.edit_rate, "6.5");
        type(bid, R.id.edit_number, "10000");
        agreeAndSubmit(bid, R.id.cb_is_agree_rm);
        coSign("123456");
        CheckInvestAvailableActivity failed = follow(bid, CheckInvestAvailableActivity.class);
        assertTrue(shownText(failed), shownText(failed).contains("出借失败|竞投利率须在7.0%~9.0%之间|返回首页"));
        click(failed, R.id.button);
        assertEquals(MainActivity2.class.getName(), nextStarted(failed).getComponent().getClassName());

        // the company's seeded bid O8005 on P3001, which is now full
        server.state().product("P3001").addProperty("status", 60);
        try {
            InvestForRegularMoneyActivity recall = open(InvestForRegularMoneyActivity.class, screen("竞投宝C3001", "P3001"));
            // agree_btn on this product sends the withdrawal of the company's existing bid, not a
            // new bid.
            click(recall, R.id.agree_btn);
            failed = follow(recall, CheckInvestAvailableActivity.class);
            assertTrue(shownText(failed), shownText(failed).contains("撤单失败|该产品已满标，不能撤销"));
            failed.onBackPressed();
            assertEquals(MainActivity2.class.getName(), nextStarted(failed).getComponent().getClassName());
        } finally {
            // Restores the seeded status even when an assertion above fails, so later tests see
            // P3001 unchanged.
            server.state().product("P3001").addProperty("status", 30);
        }
    }
}

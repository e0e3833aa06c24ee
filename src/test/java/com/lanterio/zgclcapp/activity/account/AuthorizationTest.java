/*
 * Drives the account centre's password-free authorisation switch against the in-process test
 * server. Setup pins the server clock and logs in member M10001 with an investor account. Each
 * test then opens AccountActivity, waits for the status label to load, and taps the switch. It
 * checks which dialog, screen or toast follows, and reads the seeded member JSON to see what the
 * server recorded. The member and the appointment list are shared server state, so anything a test
 * adds is put back in a finally block.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.DialogAuthorizationClose;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Turning the password-free (auto-bid) authorisation on and off in the account centre. */
public class AuthorizationTest extends JobTest {

    /**
     * The server's live JSON for M10001: tests set freePwd on it before opening the screen and
     * read it back after a flow to see what the server stored.
     */
    private JsonObject member;

    @Before
    public void loggedIn() {
        server.state().fixedNow = 1797220800000L; // 12:00 in Beijing, outside the bank's closing window
        member = server.state().member("M10001");
        // Logs in as a personal member (state 0), then stores the investor account code and
        // account type separately in LoginUtils.
        loggedInAs("M10001", 0, "13800000001");
        LoginUtils.setInvestorAccountCd("A60000001");
        LoginUtils.setAccountType("a");
    }

    private static String status(AccountActivity a) {
        return text(a, R.id.tv_authorization_status);
    }

    /**
     * Returns the newest dialog only while it is still showing and is an instance of c, otherwise
     * null. This lets waitFor poll until that kind of dialog is up; a newer dialog of another type
     * yields null.
     */
    private static Dialog dialogOf(Class<?> c) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && c.isInstance(d) ? d : null;
    }

    private static ActivityController<AccountActivity> open() {
        return Robolectric.buildActivity(AccountActivity.class,
                intent(AccountActivity.class).putExtra("b", true)).setup();
    }

    @Test
    public void turnOnThenOff() {
        member.addProperty("freePwd", false);
        ActivityController<AccountActivity> c = open();
        AccountActivity a = c.get();
        // The status label fills in only after the screen's request returns, so the test polls
        // instead of reading it once.
        waitFor(() -> "未开通".equals(status(a)));

        click(a, R.id.switcherClick);
        waitFor(() -> dialogOf(DialogAuthorization.class) != null);
        Dialog on = dialogOf(DialogAuthorization.class);
        // The first confirm comes before the agreement box is ticked, so the tip appears and the
        // dialog stays open. Only the second confirm, after cb_check is checked, goes on to the
        // bank.
        on.findViewById(R.id.tv_positive).performClick();
        assertEquals(View.VISIBLE, on.findViewById(R.id.check_tip).getVisibility());
        assertTrue(on.isShowing());
        ((CheckBox) on.findViewById(R.id.cb_check)).setChecked(true);
        on.findViewById(R.id.tv_positive).performClick();
        // Confirming hands over to DepositoryActivity with the gateway URL as cipherUrl, and by
        // then the server has already set freePwd true.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bank = nextStarted(a);
        assertEquals(DepositoryActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(server.url() + "/bank/gateway", bank.getStringExtra("cipherUrl"));
        assertTrue(member.get("freePwd").getAsBoolean());

        // Pausing and resuming makes the screen show the new status 已开通, so the next tap opens the
        // closing dialog instead.
        c.pause().resume();
        waitFor(() -> "已开通".equals(status(a)));
        click(a, R.id.switcherClick);
        waitFor(() -> dialogOf(DialogAuthorizationClose.class) != null);
        dialogOf(DialogAuthorizationClose.class).findViewById(R.id.tv_positive).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Closing also goes through a started screen, and the server flips freePwd back to false.
        assertFalse(member.get("freePwd").getAsBoolean());
    }

    @Test
    public void cannotCancelWithAPendingAppointment() {
        member.addProperty("freePwd", true);
        // An appointment set with status 0 for this member counts as pending and blocks
        // cancelling. The finally block removes it so later tests see the list as before.
        JsonObject set = new JsonObject();
        set.addProperty("memberId", "M10001");
        set.addProperty("status", 0);
        server.state().appointmentSets.add(set);
        try {
            AccountActivity a = open().get();
            waitFor(() -> "已开通".equals(status(a)));
            click(a, R.id.switcherClick);
            // The refusal comes as a toast, and freePwd stays true on the server.
            waitFor(() -> "您存在已发起预约项目，现在还不能取消授权".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(member.get("freePwd").getAsBoolean());
        } finally {
            server.state().appointmentSets.remove(set);
        }
    }
}

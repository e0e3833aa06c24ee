/*
 * Extends ServerTest with per-test login setup and with helpers that click views, click a text
 * inside the latest dialog, drain the screens an activity started and read member fields from the
 * server's state. freshLoginStore runs before every test, after ServerTest has started the server
 * for the class. Each test therefore begins with fresh RxJava schedulers, a login store rebuilt on
 * its own application, and the permission and device id that the login checks read.
 */
package com.lanterio.zgclcapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the login and security job tests: typing, clicking, dialogs, started screens. */
public abstract class JobTest extends ServerTest {

    @Before
    public void freshLoginStore() {
        // drops the timers earlier tests left running: each MainActivity2 re-checks the device every 10 s
        // (checkSecondLogin) and logs out whoever is logged in when the device isn't theirs
        Schedulers.shutdown();
        Schedulers.start();
        // LoginUtils keeps the store of the previous test's application
        LoginUtils.sp = null;
        // init must follow the clearing of sp, so the store is rebuilt on this test's application
        // rather than kept.
        LoginUtils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Gives the device-id check a fixed value, readable under the phone-state permission
        // granted just above.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000009");
    }

    protected static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view showing the text in the latest dialog. */
    protected static void clickInDialog(String text) {
        // Fails with the dialog's shown texts, so a missing button reports what was there instead.
        if (!clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) {
            throw new AssertionError("no " + text + " in " + dialogText());
        }
    }

    /**
     * Searches depth-first and clicks the first TextView whose whole text equals the given one;
     * that view's performClick result is returned, and a view that neither matches nor is a
     * ViewGroup gives false.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The screen of class c the activity started (the others it started are dropped), or null. */
    protected static Intent started(Activity a, Class<?> c) {
        // Each nextStarted call removes an intent from the activity's queue, so non-matching
        // intents ahead of the match are gone for later calls.
        for (Intent i = nextStarted(a); i != null; i = nextStarted(a)) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    protected static String member(String id, String key) {
        return server.state().member(id).get(key).getAsString();
    }
}

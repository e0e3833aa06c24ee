/*
 * Shared helpers for tests that begin on the 我的 tab. login() logs in a seeded member with fields
 * taken from the server's record. accountTab() pairs the member's device code with the emulated
 * IMEI before building MainActivity2 and selecting the tab, so the bound-device check passes. The
 * open() helpers find or build a screen and then idle the main looper so delayed list loads finish
 * before assertions.
 */
package com.lanterio.zgclcapp.fragments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Base of the tests of the jobs entered from the 我的 tab: a seeded member logged in as LoginPresenter leaves it. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class AccountJobBase extends ServerTest {

    protected static void login(String memberId, int state) {
        JsonObject m = server.state().member(memberId);
        // Uses the member's realCd as the login name, then copies its investor account code and
        // account type; a member lacking one of these fields throws here.
        loggedInAs(memberId, state, m.get("realCd").getAsString());
        LoginUtils.setInvestorAccountCd(m.get("investorAccountCd").getAsString());
        LoginUtils.setAccountType(m.get("accountType").getAsString());
    }

    /** Starts the app logged in on the member's bound device and taps the 我的 tab. */
    protected static MainActivity2 accountTab(String memberId, int state) {
        // Device code and IMEI get the same value, so the app treats this device as the member's
        // bound one.
        server.state().member(memberId).addProperty("deviceCode", "865000000000001");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("865000000000001");
        login(memberId, state);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        settle();
        ((RadioButton) main.findViewById(R.id.rb_four)).performClick();
        settle();
        return main;
    }

    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent i;
        // Drains the intents queued on from, skipping those for other screens, and builds the
        // first one that targets screen; skipped intents are gone for later checks.
        while ((i = nextStarted(from)) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return open(i, screen);
            }
        }
        // Reached only after the queue ran dry, when i is null, so this assertion always fails
        // with the screen's name.
        assertNotNull(screen.getSimpleName() + " not started", i);
        return null;
    }

    /** The screen opened by its own intent (with one string extra, or none) for M10001. */
    protected static <T extends Activity> T open(Class<T> screen, String key, String value) {
        login("M10001", 0);
        // The key and value go into the intent as a single string extra.
        return open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value), screen);
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> screen) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle(300); // the pull-to-refresh lists load 100-200 ms after they are laid out
        return a;
    }

    protected static void idle(long ms) {
        // Idles and settles twice, so work posted during the first round also runs.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            settle();
        }
    }

    protected static String dialogs() {
        StringBuilder sb = new StringBuilder();
        // Joins the texts of every dialog still showing, in the order ShadowDialog recorded them;
        // dismissed dialogs add nothing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            sb.append(d.isShowing() ? texts(d.getWindow().getDecorView()) : "");
        }
        return sb.toString();
    }
}

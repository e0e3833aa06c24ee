/*
 * Checks when the gesture unlock screen is started. Setup writes a logged-in member with a gesture
 * straight into the USER preferences and reloads LoginUtils from them. It also marks the device as
 * the member's bound one and resets the static lock flags. launch() plays the cold start:
 * WelcomeActivity queues MainActivity2, which is then built from that intent. started() drains the
 * intents queued on the main screen, so each call sees only what came after the previous one.
 */
package com.lanterio.zgclcapp.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.UnlockActivity;
import com.lanterio.zgclcapp.activity.WelcomeActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the gesture unlock starts: with a member logged in, a gesture stored and the lock switched on, the unlock screen
 * comes up when the app starts (WelcomeActivity → MainActivity2) and when it comes back to the foreground.
 */
public class GestureLockTest extends ServerTest {

    @Before
    public void loggedInWithGesture() {
        // drops the device re-check timers (MainActivity2.checkSecondLogin) earlier tests left running
        io.reactivex.schedulers.Schedulers.shutdown();
        // Starting the schedulers again gives this test fresh RxJava threads after the shutdown
        // dropped the old ones.
        io.reactivex.schedulers.Schedulers.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // The store is cleared before the entries are written, so nothing from an earlier test is
        // mixed in; commit writes synchronously before init reads it.
        app.getSharedPreferences("USER", Context.MODE_PRIVATE).edit().clear()
                .putInt("LOGIN_STATE", 1).putString("MemberId", "M10001").putString("GESTURE", "1478").commit();
        // Dropping the cached preferences makes init read the store just written.
        LoginUtils.sp = null;
        LoginUtils.init(app);
        SPUtils.getInstance(app).setIsFirstOpenApp(false);
        SPUtils.getInstance(app).setIMEI("865000000000001"); // the device M10001 has bound
        SPUtils.getInstance(app).setShowGesture(true);
        // Both statics live across tests in one process, so they are reset to known values.
        MainActivity2.isLoginOkWithoutGesture = false;
        App.setShowLock(false);
    }

    /**
     * Drains every intent queued on the activity, recording class names, with an empty string for
     * intents without a component.
     */
    private static List<String> started(ActivityController<?> c) {
        List<String> out = new ArrayList<>();
        for (Intent i = nextStarted(c.get()); i != null; i = nextStarted(c.get())) {
            out.add(i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
        return out;
    }

    private static ActivityController<MainActivity2> launch() {
        ActivityController<WelcomeActivity> wc = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity w = wc.get();
        Intent main = null;
        // WelcomeActivity may start more than one screen; the loop keeps the last intent aimed at
        // MainActivity2.
        for (Intent i = nextStarted(w); i != null; i = nextStarted(w)) {
            if (i.getComponent() != null && MainActivity2.class.getName().equals(i.getComponent().getClassName())) {
                main = i;
            }
        }
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class, main).setup();
        wc.pause().stop().destroy(); // it finished itself
        return c;
    }

    @Test
    public void lockShownOnStartAndBackInForeground() {
        ActivityController<MainActivity2> c = launch();
        assertTrue(started(c).contains(UnlockActivity.class.getName()));

        // Pausing and stopping, then starting and resuming, is the app going to the background and
        // back, which must start UnlockActivity again.
        c.pause().stop();
        c.start().resume();
        assertTrue(started(c).contains(UnlockActivity.class.getName()));
    }

    @Test
    public void noLockWhenTheSwitchIsOff() {
        // With the lock switched off, neither the cold start nor the return starts UnlockActivity;
        // the single started() call after the return drains both.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setShowGesture(false);
        ActivityController<MainActivity2> c = launch();
        c.pause().stop();
        c.start().resume();
        assertFalse(started(c).contains(UnlockActivity.class.getName()));
    }
}

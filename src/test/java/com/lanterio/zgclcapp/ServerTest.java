package com.lanterio.zgclcapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

import stubserver.StubServer;

/**
 * Base of the job tests: the server stand-in on a free port with the app's setting pointing at it (set before App
 * starts), the process-wide singletons of the app cleared between tests, and waiting for replies that arrive on
 * OkHttp's threads and are handed to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty(App.PROPERTY_API_SERVER, server.url());
        // the bank closes 23:30-00:30 Beijing time and the app then refuses trades: keep the stand-in's clock out
        // of that window so the jobs' tests pass at any hour (a test of the window sets its own clock)
        long now = System.currentTimeMillis();
        long minute = (now / 60000 + 8 * 60) % (24 * 60);
        if (minute >= 23 * 60 + 30 || minute < 30) {
            server.state().fixedNow = now + 90 * 60000L;
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(App.PROPERTY_API_SERVER);
        server.stop();
    }

    @After
    public void clearSingletons() throws Exception {
        // LoginUtils, SPUtils and EventBus keep one instance for the process, while Robolectric gives every test a
        // new application: the next test's App starts them afresh, as a new process would
        LoginUtils.sp = null;
        Schedulers.shutdown();   // a main screen's repeating device check must not reach the next test
        Schedulers.start();
        setStatic(SPUtils.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        for (String dialog : new String[]{"warningDialog", "skippableDialog", "closableDialog", "waitDialog"}) {
            setStatic(DialogUtils.class, dialog, null);   // DialogUtils keeps its last dialogs, windows of this test
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Logs a seeded member in as LoginPresenter leaves it (state 0 personal, 1 company). */
    protected static void loggedInAs(String memberId, int state, String user) {
        LoginUtils.setLoginState(memberId, state, user);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests in flight come back: runs the main looper until no request is in flight and nothing is
     *  due on it for a while (at most 20 s). */
    protected static void settle() {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            boolean calm = d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = calm ? quiet + 1 : 0;
        }
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown (visible TextViews) under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected static String shownText(Activity a) {
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    protected static String application() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }
}

package com.lanterio.zgclcapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    private final Map<String, StubServer.Route> replaced = new HashMap<>();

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
        // the test's windows close, as a process's do when it ends, so that their views stop their timers (the
        // home banner's would otherwise keep posting to the main looper in every later test)
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Puts back the stand-in's routes a test replaced. */
    @After
    public void restoreRoutes() throws Exception {
        routes().putAll(replaced);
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

    /** Starts the screen (by its own intent when i is null) through its resume. */
    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    /** Logs in as LoginPresenter does: the login state, then the depository account and its type. */
    protected static void login(String memberId, int state, String user) {
        loggedInAs(memberId, state, user);
        JsonObject m = server.state().member(memberId);
        LoginUtils.setInvestorAccountCd(m.get("investorAccountCd") == null ? "" : m.get("investorAccountCd").getAsString());
        LoginUtils.setAccountType(m.get("accountType") == null ? "" : m.get("accountType").getAsString());
    }

    /** Waits until the screen or its dialog shows every part; on time-out tells what they showed. */
    protected static void waitShown(final Activity a, final String... parts) {
        try {
            waitFor(() -> {
                for (String p : parts) {
                    if (!shownText(a).contains(p) && !dialogText().contains(p)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("screen: " + shownText(a) + " dialog: " + dialogText());
        }
    }

    /** The texts of the dialog showing last, or "". */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, StubServer.Route> routes() throws Exception {
        Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, StubServer.Route>) f.get(server);
    }

    /** The stand-in answers the path with the route until the test ends. */
    protected void replaceRoute(String path, StubServer.Route route) throws Exception {
        replaced.putIfAbsent(path, routes().put(path, route));
    }

    /** The HTTP methods the path is called with from now until the test ends. */
    protected List<String> methodsOf(String path) throws Exception {
        List<String> methods = Collections.synchronizedList(new ArrayList<>());
        StubServer.Route route = routes().get(path);
        replaceRoute(path, q -> {
            methods.add(q.method);
            return route.handle(q);
        });
        return methods;
    }

    /** The server refuses the call with the message until the test ends. */
    protected void refuse(String path, String msg) throws Exception {
        replaceRoute(path, q -> {
            throw new StubServer.ApiError(msg);
        });
    }

    /** The page a WebViewActivity loaded. */
    protected static String page(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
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

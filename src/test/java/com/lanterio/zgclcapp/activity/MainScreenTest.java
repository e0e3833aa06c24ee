/*
 * Starts MainActivity2 against the stub server and checks the jobs it runs at start or on later
 * events. Setup grants storage permission, seeds the server's app version as 1.8.1 and stores a
 * fixed device code. Tests then change the version, a member's device code or the previous login
 * time to trigger update dialogs, forced logout or the earnings popup. One start can launch
 * several screens, so tests drain nextStarted in a loop until the wanted intent appears. start
 * keeps the controller, which lets deliver hand a later intent to the same instance.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.views.GuideView;
import com.lanterio.zgclcapp.views.dialog.ChangePswDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/** The main screen's own jobs: feature tour, update check, push, earnings popup, forced logout, profile error, trade password. */
public class MainScreenTest extends ServerTest {

    /**
     * The device code stored on the phone at setup. A member whose server record holds another
     * code is logged out by the device check.
     */
    private static final String DEVICE = "865000000000001";

    @Before
    public void grantStorageAndSeed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first update test expects no dialog with 1.8.1, so a higher number is needed to
        // prompt an update.
        server.state().appVersion.addProperty("appVersionNo", "1.8.1");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI(DEVICE);
    }

    /**
     * Set by start and needed by deliver. Delivering to a single-instance screen before any start
     * would throw NullPointerException.
     */
    private ActivityController<MainActivity2> running;

    private MainActivity2 start(Intent intent) {
        running = Robolectric.buildActivity(MainActivity2.class, intent).setup();
        settle();
        return running.get();
    }

    /** Hands an intent that starts the main screen on as the host does: to the running screen when the
     *  manifest's launch mode keeps one instance, else to a new one. */
    private MainActivity2 deliver(Intent intent) throws Exception {
        // The launch mode comes from the manifest. Standard mode gets a fresh activity and
        // controller, while any other mode goes through newIntent on the running one.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            return start(intent);
        }
        running.newIntent(intent);
        settle();
        return running.get();
    }

    private MainActivity2 start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
    }

    /**
     * Joins the simple class name and texts of every dialog still showing, one per line, so tests
     * can match a dialog either by type or by text.
     */
    private static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append(d.getClass().getSimpleName()).append(texts(d.getWindow().getDecorView())).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Looks only at the decor view's direct children, where the guide overlay sits, and returns
     * null once the overlay is gone.
     */
    private static GuideView guideOn(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void featureTourRunsOnceThroughItsThreeSteps() {
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setShouldShowGuide(true);
        MainActivity2 main = start();
        // Each click moves the tour one step. After the third, nothing is attached and the stored
        // flag is cleared, so the tour will not show again.
        for (int step = 0; step < 3; step++) {
            GuideView guide = guideOn(main);
            assertNotNull("step " + (step + 1), guide);
            guide.performClick();
            settle();
        }
        assertNull(guideOn(main));
        assertFalse(SPUtils.getInstance(RuntimeEnvironment.getApplication()).getShouldShowGuide());
    }

    @Test
    public void newerVersionShowsTheUpdateAndLogsOutWhileTheSameVersionDoesNot() {
        loggedInAs("M10001", 0, "13800000001");
        start();
        assertFalse(dialogTexts(), dialogTexts().contains("UpdateDialog"));
        assertTrue(LoginUtils.isLogin());

        server.state().appVersion.addProperty("appVersionNo", "1.9.0");
        // appTypeCd "1" gives the mandatory case, with no cancel and the user logged out; the next
        // test's "0" keeps the session.
        server.state().appVersion.addProperty("appTypeCd", "1");
        start();
        assertTrue(dialogTexts(), dialogTexts().contains("版本号：1.9.0"));
        assertFalse("a mandatory update cannot be cancelled: " + dialogTexts(), dialogTexts().contains("取消"));
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void anOptionalUpdateKeepsTheUserLoggedIn() {
        loggedInAs("M10001", 0, "13800000001");
        server.state().appVersion.addProperty("appVersionNo", "1.9.0");
        server.state().appVersion.addProperty("appTypeCd", "0");
        start();
        assertTrue(dialogTexts(), dialogTexts().contains("版本号：1.9.0"));
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void notificationUrlOpensTheWebPageAndACustomMessageShowsItsDialog() throws Exception {
        MainActivity2 main = start();
        // Drains the intents of the logged-out start, so the next nextStarted returns what the
        // push caused.
        while (nextStarted(main) != null) {
            // the login screen a logged-out start opens
        }
        // setPackage limits the broadcast to receivers in this app.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(application());
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://www.example.com/news/1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        settle();
        Intent fromPush = nextStarted(main);
        assertEquals(MainActivity2.class.getName(), fromPush.getComponent().getClassName());
        // The push starts MainActivity2 again. Handing that intent to the running screen is what
        // makes it open the web page.
        deliver(fromPush);
        Intent web = nextStarted(main);
        while (web != null && !WebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = nextStarted(main);
        }
        assertNotNull(web);
        assertEquals("https://www.example.com/news/1", web.getStringExtra("url"));

        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(application());
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "今日有新标");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        settle();
        assertTrue(dialogTexts(), dialogTexts().contains("message : 今日有新标"));
    }

    @Test
    public void earningsSinceTheLastLoginPopUp() {
        JsonObject member = server.state().member("M10001");
        // Seven days before the server's now, in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
        // The popup quotes this span as 7日内.
        member.addProperty("prevLoginTime", server.state().now() - 7L * 24 * 3600 * 1000);
        loggedInAs("M10001", 0, "13800000001");
        start();
        assertTrue(dialogTexts(), dialogTexts().contains("7日内，您出借的定期项目累计赚取"));
    }

    @Test
    public void anUnboundDeviceIsLoggedOutToTheLoginScreen() {
        // A code other than the member's, so the device check at start fails.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIMEI("860000000000999");
        loggedInAs("M10001", 0, "13800000001");
        MainActivity2 main = start();
        assertFalse(LoginUtils.isLogin());
        Intent next;
        boolean login = false;
        while ((next = nextStarted(main)) != null) {
            // |= stays true once any started intent was the login screen, whatever order the
            // intents come in.
            login |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(login);
    }

    @Test
    public void aLoginOnAnotherDeviceKicksThisOneOutAtTheNextCheck() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer runs on this virtual clock, so the periodic check
        // fires only when advanceTimeBy moves it. The finally block resets the plugins for other
        // tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            loggedInAs("M10001", 0, "13800000001");
            MainActivity2 main = start();
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            settle();
            assertTrue(LoginUtils.isLogin());

            // The server now holds another device's code, so the next check must log this session
            // out.
            server.state().member("M10001").addProperty("deviceCode", "860000000000777");
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            settle();
            assertFalse(LoginUtils.isLogin());
            Intent again = nextStarted(main);
            // Skips other started screens until the one carrying kikOut.
            while (again != null && !again.getBooleanExtra("kikOut", false)) {
                again = nextStarted(main);
            }
            assertNotNull(again);
            // Delivered back to the main screen, the kikOut intent leads it to start the login
            // screen with the same flag, which the login screen turns into the new-device dialog.
            deliver(again);
            Intent login = nextStarted(main);
            while (login != null && !login.getBooleanExtra("kikOut", false)) {
                login = nextStarted(main);
            }
            assertNotNull("the login screen is not told of the other device", login);
            open(LoginActivity.class, login);
            assertTrue(dialogTexts(), dialogTexts().contains("账号在新的设备上登录"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void profileThatCannotBeReadShowsTheErrorDialog() {
        loggedInAs("M99999", 0, "nobody");
        start();
        assertFalse(App.isUserInfoReady());
        assertTrue(dialogTexts(), dialogTexts().contains("用户数据错误"));
    }

    @Test
    public void memberWithoutTradePasswordIsRemindedAndTheFlagIsSynced() {
        server.state().member("M10002").addProperty("deviceCode", DEVICE);   // else the device check logs out
        loggedInAs("M10002", 0, "13800000002");
        start();
        assertTrue(dialogTexts(), dialogTexts().contains(ChangePswDialog.class.getSimpleName()));
        // The flag is written after a server reply, so the test waits for it instead of reading it
        // once.
        waitFor(() -> "0".equals(LoginUtils.getPasswordFlag()));

        // Clears the dialogs of the first start, so that the second check sees only the new
        // start's dialogs.
        ShadowDialog.reset();
        loggedInAs("M10001", 0, "13800000001");
        start();
        assertFalse(dialogTexts(), dialogTexts().contains(ChangePswDialog.class.getSimpleName()));
        assertEquals("1", LoginUtils.getPasswordFlag());
    }
}

/*
 * Each test drives the start-up screens in sequence. welcomeAndWait builds the welcome screen,
 * moves the main looper's clock past its delay and returns the intent it started. The test then
 * builds the next activity from that intent, so the path follows what each screen actually
 * launches. show is called at every step; it draws the decor view into a bitmap and lists the
 * visible texts.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start as the host runs it: WelcomeActivity (launcher), its 2.5 s animation, then the guide pages on the
 * first run or the main screen (with the login screen over it when logged out). Each screen reached is printed with
 * its texts and written as a PNG to target/start/ (README's start command runs this class).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTest {

    @Test
    public void firstRunShowsTheGuidePagesAndTheirEnterButtonOpensTheMainScreen() {
        // Nothing is written to the preferences before this, so the welcome screen takes the
        // first-run path.
        Intent next = welcomeAndWait();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
        show("guide", guide);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_ga_content);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Running the looper lets the pager lay out the page for item 2 before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's children need not follow page order. Start from the last child and keep
        // whichever page's enter button is visible.
        View enter = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_gpf_enter);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.btn_gpf_enter);
            if (b.getVisibility() == View.VISIBLE) {
                enter = b;
            }
        }
        assertTrue(enter.performClick());
        assertEquals(MainActivity2.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // Entering clears the first-open flag and leaves the show-guide flag set.
        assertFalse(sp.getIsFirstOpenApp());
        assertTrue(sp.getShouldShowGuide());
    }

    @Test
    public void theGuidePagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<GuidanceActivity> c = Robolectric.buildActivity(GuidanceActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state, so the pages must be
        // restored rather than built fresh.
        c.recreate();
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.vp_ga_content);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        int enters = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            enters += pager.getChildAt(i).findViewById(R.id.btn_gpf_enter).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("only the last page has the enter button", 1, enters);
    }

    @Test
    public void laterRunGoesToTheMainScreenWhichOpensLoginWhenLoggedOut() {
        // Marking the app as already opened makes the welcome screen skip the guide.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setIsFirstOpenApp(false);
        Intent next = welcomeAndWait();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // settle lets the main screen's start-up requests return before its texts and started
        // intents are read.
        settle();
        show("main", main);
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        show("login", loginScreen);
    }

    private Intent welcomeAndWait() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("welcome", welcome);
        // idleFor advances Robolectric's clock rather than waiting in real time. 2600 ms is the
        // 2.5 s animation plus 100 ms of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(welcome.isFinishing());
        return nextStarted(welcome);
    }

    /** Prints the screen reached (activity and texts) and writes its screenshot. */
    private static void show(String name, Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + texts(root));
        // A view that has not been laid out measures 0, and createBitmap rejects a 0 size, so each
        // side is at least 1 px.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The directory is relative to the working directory and is created on the first
        // screenshot.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Tests the gesture lock: setting a gesture after login, unlocking with it, changing it from the
 * settings, and the lock switch. draw sends one touch gesture through the centres of the grid's
 * child views. Results are read from the subtitle hint and from the gesture and switch saved in
 * LoginUtils and SPUtils. Every test starts logged in as M10001.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.activity.account.SettingsActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Set, unlock with and change the gesture; the lock switch in the settings. */
public class UnlockActivityTest extends JobTest {

    @Before
    public void loggedIn() {
        loggedInAs("M10001", 0, "13800000001");
    }

    /** Draws through the points (1-9, row by row) of the 3x3 grid with one finger. */
    static void draw(UnlockActivity a, int... points) {
        ViewGroup g = a.findViewById(R.id.gestureview);
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last point so that the final event can be ACTION_UP; for
        // 1, 2, 3 it sends DOWN at 1, MOVE at 2, MOVE at 3 and UP at 3.
        for (int i = 0; i <= points.length; i++) {
            // Point n is child n - 1, so the grid's children are taken in row order; the index is
            // clamped to the last point for the closing UP event.
            View p = g.getChildAt(points[Math.min(i, points.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event uses the same time t and touches the centre of the target point's view.
            g.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (p.getLeft() + p.getRight()) / 2f, (p.getTop() + p.getBottom()) / 2f, 0));
        }
    }

    private static String hint(UnlockActivity a) {
        return text(a, R.id.tv_subtitle);
    }

    private static UnlockActivity open(Intent i) {
        return open(UnlockActivity.class, i);
    }

    private static Intent intent() {
        return intent(UnlockActivity.class);
    }

    @Test
    public void setAGestureAfterLogin() {
        UnlockActivity a = open(intent().putExtra("isset", true));
        assertTrue(shownText(a).contains("请设置手势密码"));
        draw(a, 1, 2, 3);
        // Three points are below the four-point minimum, so nothing is kept.
        assertEquals("至少绘制四个图案", hint(a));
        draw(a, 1, 2, 3, 6);
        assertEquals("请再次输入手势密码", hint(a));
        draw(a, 1, 2, 3, 5);
        assertEquals("两次输入不一致", hint(a));
        // A mismatched second drawing saves no gesture, and the next drawing starts a new first
        // entry.
        assertNull(LoginUtils.getGesture());
        draw(a, 1, 4, 7, 8);
        draw(a, 1, 4, 7, 8);
        assertArrayEquals(new int[]{1, 4, 7, 8}, LoginUtils.getGesture());
        assertTrue(SPUtils.getInstance(a).getShowGesture());
        // Once the gesture is saved, the screen starts the main screen and finishes.
        assertEquals(MainActivity2.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unlockWithTheGesture() {
        LoginUtils.setGesture(new int[]{1, 5, 9, 6});
        UnlockActivity a = open(intent());
        draw(a, 1, 5, 9, 8);
        // The first wrong gesture leaves 2 chances.
        assertEquals("手势密码错误,你还有2次机会", hint(a));
        draw(a, 1, 5, 9, 6);
        assertTrue(a.isFinishing());

        UnlockActivity b = open(intent());
        // The forget link starts the login screen, but b stays open and the drawing continues on
        // it.
        click(b, R.id.tv_forget);
        assertEquals(LoginActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        draw(b, 1, 2, 3, 4);
        draw(b, 1, 2, 3, 4);
        // Two misses on b leave 1 chance, so a's earlier miss does not carry over.
        assertEquals("手势密码错误,你还有1次机会", hint(b));
        draw(b, 1, 2, 3, 4);
        // the third wrong gesture logs out and asks for the password
        assertFalse(LoginUtils.isLogin());
        assertNull(LoginUtils.getGesture());
        // (the last started first) the login screen over a new main screen
        assertEquals(LoginActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        assertEquals(MainActivity2.class.getName(), nextStarted(b).getComponent().getClassName());
    }

    @Test
    public void changeTheGestureFromSettings() {
        LoginUtils.setGesture(new int[]{1, 5, 9, 6});
        SettingsActivity s = open(SettingsActivity.class, intent(SettingsActivity.class));
        click(s, R.id.rl_changeunlock);
        UnlockActivity a = open(nextStarted(s));
        assertTrue(shownText(a).contains("请输入原手势密码"));
        // A wrong original gesture takes a chance and keeps the screen asking for the old gesture.
        draw(a, 3, 5, 7, 8);
        assertEquals("手势密码错误,你还有2次机会", hint(a));
        draw(a, 1, 5, 9, 6);
        // Once the old gesture matches, the screen moves to setting a new one, which must be drawn
        // twice.
        assertTrue(shownText(a).contains("请设置手势密码"));
        draw(a, 7, 8, 9, 6, 3);
        draw(a, 7, 8, 9, 6, 3);
        assertArrayEquals(new int[]{7, 8, 9, 6, 3}, LoginUtils.getGesture());
    }

    @Test
    public void switchTheLockOffAndOn() {
        // The lock is switched on first, so the first click is known to turn it off.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setShowGesture(true);
        SettingsActivity s = open(SettingsActivity.class, intent(SettingsActivity.class));
        click(s, R.id.sc_gp_switch);
        assertFalse(SPUtils.getInstance(s).getShowGesture());
        assertEquals("已关闭", text(s, R.id.tv_sw));
        click(s, R.id.sc_gp_switch);
        assertTrue(SPUtils.getInstance(s).getShowGesture());
        assertEquals("已开启", text(s, R.id.tv_sw));
    }
}

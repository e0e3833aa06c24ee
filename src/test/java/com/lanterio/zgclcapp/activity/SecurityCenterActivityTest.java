/*
 * Opens the security centre directly for a personal and a company member and checks which screen,
 * with which extras, each row starts. The opens helper clicks a row, reads the next started intent
 * and checks its target class. The personal test also checks that the gesture switch writes its
 * state to SPUtils and updates its label.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The security centre, run by its own intent (nothing opens it). */
public class SecurityCenterActivityTest extends ServerTest {

    /**
     * Takes the most recent started intent, so each row is clicked and checked before the next
     * row.
     */
    private static Intent opens(SecurityCenterActivity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        Intent i = nextStarted(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void personalRowsOpenTheirScreensAndTheGestureSwitchIsStored() {
        login("M10001", 0, "13800000001");
        SecurityCenterActivity a = open(SecurityCenterActivity.class, null);
        assertTrue(shownText(a), shownText(a).contains("修改交易密码"));
        // Both password rows open ChangePwdActivity; the data extra is true for the login password
        // and false for the trade password.
        assertTrue(opens(a, R.id.rl_changelogin, ChangePwdActivity.class).getBooleanExtra("data", false));
        assertFalse(opens(a, R.id.rl_changedeal, ChangePwdActivity.class).getBooleanExtra("data", true));
        assertTrue(opens(a, R.id.rl_changeunlock, UnlockActivity.class).getBooleanExtra("reset", false));
        // State 2 makes ResetPasswordActivity reset the trade password.
        assertEquals(2, opens(a, R.id.rl_resetdeal, ResetPasswordActivity.class).getIntExtra("state", 0));
        opens(a, R.id.rl_device_manager, DeviceManageActivity.class);

        // One click turns the gesture lock off, and the choice is saved in SPUtils.
        a.findViewById(R.id.sc_gp_switch).performClick();
        assertFalse(SPUtils.getInstance(RuntimeEnvironment.getApplication()).getShowGesture());
        assertTrue(shownText(a).contains("已关闭"));
    }

    @Test
    public void companyGoesToTheCompanyPasswordScreen() {
        login("M20001", 1, "qiye001");
        SecurityCenterActivity a = open(SecurityCenterActivity.class, null);
        // The company member does not see the container section.
        assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());
        // For a company, both the login-password row and the reset row lead to
        // CompanyResetDealPwdActivity.
        opens(a, R.id.rl_changelogin, CompanyResetDealPwdActivity.class);
        opens(a, R.id.rl_resetdeal, CompanyResetDealPwdActivity.class);
    }
}

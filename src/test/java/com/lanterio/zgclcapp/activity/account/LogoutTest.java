/*
 * Logs in a personal member with a stored gesture, opens the account centre and taps logout twice.
 * Cancelling the confirm dialog keeps everything. Confirming finishes the screen and clears the
 * login state, the member id and the gesture.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;

/** Log out from the account centre. */
public class LogoutTest extends JobTest {

    @Test
    public void logoutAsksThenClearsTheLogin() {
        loggedInAs("M10001", 0, "13800000001");
        // A gesture is stored first so the test can show that logout wipes it too.
        LoginUtils.setGesture(new int[]{1, 2, 3, 6});
        AccountActivity a = open(AccountActivity.class, intent(AccountActivity.class).putExtra("b", true));

        click(a, R.id.btn_logout);
        assertTrue(dialogText().contains("是否退出登录？"));
        clickInDialog("取消");
        assertFalse(a.isFinishing());
        assertEquals("M10001", LoginUtils.getMemberId());

        click(a, R.id.btn_logout);
        clickInDialog("确认");
        assertTrue(a.isFinishing());
        assertTrue(App.getUserState().getLoginStrategy() instanceof UnLoggedIn);
        assertFalse(LoginUtils.isLogin());
        assertNull(LoginUtils.getGesture());
    }
}

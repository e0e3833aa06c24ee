/*
 * Walks device management as one scenario: it opens the screen from SettingsActivity and waits for
 * the list, then uses the row's popup menu to delete the device twice and finally picks "not me".
 * Each step depends on the server state that the step before left behind. The first delete clears
 * the member's deviceCode, and that is why the second delete is refused, so the order of the steps
 * cannot change.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.activity.account.SettingsActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login devices from 设置 → 设备管理: the list, deleting the bound device, "not me". */
public class DeviceManageTest extends JobTest {

    @Test
    public void listDeleteAndNotMe() {
        loggedInAs("M10001", 0, "13800000001");
        SettingsActivity s = open(SettingsActivity.class, intent(SettingsActivity.class));
        s.findViewById(R.id.rl_device_manager).performClick();
        DeviceManageActivity a = open(DeviceManageActivity.class, nextStarted(s));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds the row views from the adapter so that getChildAt can reach them; the list is
        // filled only after the asynchronous load.
        shadowOf(list).populateItems();
        assertTrue(shownText(a), shownText(a).contains("Example"));

        // Child positions include the pull-to-refresh header views, so the first data row sits at
        // getHeaderViewsCount().
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", member("M10001", "deviceCode"));
        // a second delete: the server's refusal is shown
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        // The popup window taken after the first click is used again here to reach the delete and
        // notme items.
        menu.getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> "该设备未绑定".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(list.getHeaderViewsCount()).performClick();
        menu.getContentView().findViewById(R.id.notme).performClick();
        DeviceNotMeLoginActivity n = open(DeviceNotMeLoginActivity.class, nextStarted(a));
        assertTrue(shownText(n).contains("不是本人登录"));
        click(n, R.id.btn_change_psw);
        Intent reset = nextStarted(n);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The assert fails if the state extra is missing, because the default 0 is passed; this
        // path must send 1.
        assertEquals(1, reset.getIntExtra("state", 0));
    }
}

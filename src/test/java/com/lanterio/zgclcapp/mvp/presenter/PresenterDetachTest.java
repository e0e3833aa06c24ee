/*
 * Starts a login, destroys LoginActivity before the reply is handled, then waits until the login
 * is stored and checks that none of the screen's follow-up steps ran.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lanterio.zgclcapp.JobTest;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.LoginActivity;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A screen closed before its reply arrives: the presenter no longer calls the (detached) view. */
public class PresenterDetachTest extends JobTest {

    @Test
    public void loginReplyAfterTheScreenClosed() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        type(c.get(), R.id.et_name, "13800000001");
        type(c.get(), R.id.et_pwd, "abc12345");
        // Counted before the click, so any login record added afterwards would show as a
        // difference.
        int records = server.state().loginRecords.size();
        click(c.get(), R.id.btn_login);
        c.pause().stop().destroy();

        // LoginPresenter still stores the login, but the closed screen goes on to nothing
        // (no device check, no login record, no toast, no next screen)
        waitFor(() -> "M10001".equals(LoginUtils.getMemberId()));
        settle();
        assertEquals(records, server.state().loginRecords.size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}

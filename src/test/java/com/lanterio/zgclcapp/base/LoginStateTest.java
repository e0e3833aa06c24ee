/*
 * Checks that the login state LoginUtils writes survives a restart and that logging in fetches the
 * member's info. Each test begins from a cleared USER store and a freshly initialised LoginUtils.
 * restart() repeats that initialisation so App's state is rebuilt from the store alone, which is
 * how the tests tell a stored value from one held only in memory.
 */
package com.lanterio.zgclcapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state LoginUtils stores is what App hands out after a restart (logged out, personal,
 * company), and logging in loads the member's info into that state.
 */
public class LoginStateTest extends ServerTest {

    @Before
    public void freshStore() {
        // commit rather than apply, so the store is empty before restart reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE).edit().clear().commit();
        restart();
    }

    /** What App.onCreate does at start: LoginUtils reads the store and gives App the state. */
    private static void restart() {
        // Clearing the cached preferences forces init to load them again, standing in for a new
        // process.
        LoginUtils.sp = null;
        LoginUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nothingStoredMeansLoggedOut() {
        assertTrue(App.getUserState().getLoginStrategy() instanceof UnLoggedIn);
        assertNull(App.getUserState().getMemberId());
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void personalLoginIsReadBackAfterRestart() {
        // State 0 is a personal login and 1 a company one, as the company test below shows.
        LoginUtils.setLoginState("M10001", 0, "13800000001");
        assertTrue(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn);

        restart();
        assertTrue(App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn);
        assertEquals("M10001", App.getUserState().getMemberId());
    }

    @Test
    public void companyLoginIsReadBackAfterRestart() {
        LoginUtils.setLoginState("M20001", 1, "qiye001");
        assertTrue(App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn);

        restart();
        assertTrue(App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn);
        assertEquals("M20001", App.getUserState().getMemberId());
    }

    @Test
    public void logoutIsReadBackAfterRestart() {
        LoginUtils.setLoginState("M10001", 0, "13800000001");
        // clear() must both reset App's state at once and leave a store that reads back as logged
        // out.
        LoginUtils.clear();
        assertTrue(App.getUserState().getLoginStrategy() instanceof UnLoggedIn);

        restart();
        assertTrue(App.getUserState().getLoginStrategy() instanceof UnLoggedIn);
        assertNull(App.getUserState().getMemberId());
    }

    @Test
    public void loginLoadsTheMembersInfoIntoTheState() {
        LoginUtils.setLoginState("M10001", 0, "13800000001");
        // The info loads asynchronously after the login, so the test polls until App reports it
        // ready.
        waitFor(App::isUserInfoReady);
        // the seeded member M10001 has a verified real name and a bound card
        assertTrue(App.getUserState().isIdVerify());
        assertTrue(App.getUserState().isBind());
    }
}

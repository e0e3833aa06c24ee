/*
 * Checks the settings page against the version record on the test server. Setup makes the server
 * report version 1.8.1 with type code 0; each test logs in, opens SettingsActivity and waits for
 * the version lines. One test toggles the push and auto-update switches, then checks that they are
 * stored in LoginUtils and restored when the page opens again. The other raises the server to a
 * forced version and checks that the update dialog offers no way to put it off.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings page, the push and auto-update switches, the version check by hand. */
public class SettingsTest extends ServerTest {

    @Before
    public void currentVersionOnTheServer() {
        // With this as the server's newest version, the page reports that it is already up to
        // date.
        server.state().appVersion.addProperty("appVersionNo", "1.8.1");
        server.state().appVersion.addProperty("appTypeCd", "0");
    }

    private SettingsActivity openSettings() {
        // Logs in before building the page and passes isBind true in the intent.
        login("M10001", 0, "13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("isBind", true);
        return open(SettingsActivity.class, i);
    }

    @Test
    public void settingsShowTheVersionAndTheSwitchesKeepTheirChoice() {
        final SettingsActivity a = openSettings();
        waitShown(a, "当前版本V1.8.1", "已是最新版");
        SwitchCompat push = (SwitchCompat) a.findViewById(R.id.sw_push);
        SwitchCompat update = (SwitchCompat) a.findViewById(R.id.sw_update);
        assertTrue(push.isChecked() && update.isChecked());

        // Each click flips its switch and writes the choice at once, so LoginUtils reads false
        // without leaving the page.
        push.performClick();
        update.performClick();
        assertFalse(LoginUtils.getPush());
        assertFalse(LoginUtils.getUpdate());

        // A fresh page opened with no intent must take its switch states from what was stored.
        SettingsActivity again = open(SettingsActivity.class, null);
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_push)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_update)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.sw_push)).performClick();
        assertTrue(LoginUtils.getPush());
    }

    @Test
    public void aNewerForcedVersionIsOfferedByHand() {
        server.state().appVersion.addProperty("appVersionNo", "1.10.0");
        // Type code 1 with 强制更新 marks the server's version as forced; the storage write permission
        // is granted before the page opens.
        server.state().appVersion.addProperty("appTypeCd", "1");
        server.state().appVersion.addProperty("appType", "强制更新");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SettingsActivity a = openSettings();
        waitShown(a, "最新版本V1.10.0", "检查更新");

        // Tapping the update row by hand opens UpdateDialog with the server's version number in
        // its content.
        a.findViewById(R.id.setting_update).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof UpdateDialog && d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.update_content)).getText().toString().contains("版本号V：1.10.0"));
        // forced: only the update button, no "later"
        assertEquals(View.VISIBLE, d.findViewById(R.id.update_button).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.update_button_cell).getVisibility());
    }
}

package com.lanterio.zgclcapp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-open flag that the welcome screen routes on (guide pages on the first run, main screen after). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Test
    public void firstOpenFlagStartsTrueAndStaysClearedOnceTheGuideIsDone() {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sp.getIsFirstOpenApp());
        sp.setIsFirstOpenApp(false);
        assertFalse(SPUtils.getInstance(RuntimeEnvironment.getApplication()).getIsFirstOpenApp());
    }
}

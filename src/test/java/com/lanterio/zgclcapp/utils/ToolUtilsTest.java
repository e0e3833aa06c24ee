package com.lanterio.zgclcapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** compareVersion decides whether the server's version is an update (H9, A4). */
public class ToolUtilsTest {

    @Test
    public void compareVersionReadsEachPartAsANumber() {
        assertEquals(1, ToolUtils.compareVersion("1.10.0", "1.9.9"));
        assertEquals(1, ToolUtils.compareVersion("2", "1.99"));
        assertEquals(1, ToolUtils.compareVersion("1.8.1.1", "1.8.1"));
        assertEquals(0, ToolUtils.compareVersion("1.8.1", "1.8.1"));
        assertEquals(0, ToolUtils.compareVersion("1.8", "1.8.0"));
        assertEquals(0, ToolUtils.compareVersion("V1.8.1", "1.8.1"));
        assertEquals(-1, ToolUtils.compareVersion("1.8.0", "1.8.1"));
        assertEquals(-1, ToolUtils.compareVersion("", "1.0"));
    }
}

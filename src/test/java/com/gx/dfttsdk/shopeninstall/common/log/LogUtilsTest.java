/*
 * Checks LogUtils through Robolectric's ShadowLog: nothing is written while logging is off, the
 * configured level drops lower priorities, and arrays and JSON are formatted before printing.
 * LogUtils' config is global, so each test sets everything it needs. restore then turns logging
 * off and clears the prefix.
 */
package com.gx.dfttsdk.shopeninstall.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    /**
     * The tag these calls are read back under: the configured prefix test.pkg, a hyphen, and the
     * calling class's name.
     */
    private static final String TAG = "test.pkg-LogUtilsTest";

    @After
    public void restore() {
        LogUtils.getLogConfig().configAllowLog(false).configTagPrefix(null).configLevel(1);
    }

    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            lines.add(item.type + ":" + item.msg);
        }
        return lines;
    }

    @Test
    public void nothingIsLoggedUntilAllowedThenTheLevelFilters() {
        LogUtils.getLogConfig().configAllowLog(false).configTagPrefix("test.pkg")
                .configShowBorders(false).configAllowClassName(false).configLevel(1);
        LogUtils.e("off");
        LogUtils.w("off");
        assertTrue(logged().isEmpty());

        // At level 4, v, d and i are dropped while w and e still pass, giving three lines.
        LogUtils.getLogConfig().configAllowLog(true).configLevel(4);
        LogUtils.v("below");
        LogUtils.d("below");
        LogUtils.i("below");
        LogUtils.w("warn");
        LogUtils.e("error %d", 5);
        // The cast makes the null a single Object argument; it is expected to log as the word
        // null.
        LogUtils.e((Object) null);
        List<String> lines = logged();
        assertEquals(lines.toString(), 3, lines.size());
        assertEquals(Log.WARN + ":warn", lines.get(0));
        assertEquals(Log.ERROR + ":error 5", lines.get(1));
        assertEquals(Log.ERROR + ":null", lines.get(2));
    }

    @Test
    public void objectsArraysAndJsonArePrintedReadably() {
        LogUtils.getLogConfig().configAllowLog(true).configTagPrefix("test.pkg")
                .configShowBorders(false).configAllowClassName(false).configLevel(1);
        LogUtils.w(new int[]{1, 2});
        LogUtils.json("{\"a\":[1]}");
        LogUtils.json("not json");
        List<String> lines = logged();
        assertEquals(Log.WARN + ":[1, 2]", lines.get(0));
        // JSON is re-indented by four spaces per level and logged at DEBUG.
        assertTrue(lines.get(1), lines.get(1).startsWith(Log.DEBUG + ":{\n    \"a\": [\n        1"));
        assertTrue(lines.get(2), lines.get(2).contains("Invalid json"));
    }
}

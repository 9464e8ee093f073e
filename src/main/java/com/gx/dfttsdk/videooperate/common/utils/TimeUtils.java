/*
 * Formats millisecond values for display: a duration as minutes and seconds, and a timestamp
 * string with a date pattern.
 */
package com.gx.dfttsdk.videooperate.common.utils;

import org.apache.commons.lang3.math.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒时长转为 mm:ss，例如 65300 为 "01:05"
     */
    public static String numMSToTimeDuringLong(long ms) {
        // Integer division drops leftover milliseconds, and minutes are not wrapped into hours, so
        // 3725000 ms gives 62:05.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时间戳(文本)按 pattern 格式化；非数字按 0 处理
     */
    public static String getDateToString(String millis, String pattern) {
        // A null string is also treated as 0, and the date is rendered in the default locale and
        // time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(NumberUtils.toLong(millis)));
    }
}

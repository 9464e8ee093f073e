/*
 * Static facade over one shared Logger. Every v/d/i/w/e/wtf/json call forwards to it, and
 * getLogConfig hands out the single LogConfigImpl that Logger checks before printing. Each level
 * has two forms: a format form, where args fill message through String.format, and an object form
 * rendered by registered parsers or built-in rules. Logger skips this class by its full name when
 * finding the call site, so moving or renaming it changes the tags.
 */
package com.gx.dfttsdk.shopeninstall.common.log;

import com.gx.dfttsdk.shopeninstall.common.log.logutils.LogConfig;
import com.gx.dfttsdk.shopeninstall.common.log.logutils.LogConfigImpl;
import com.gx.dfttsdk.shopeninstall.common.log.logutils.Logger;

/**
 * Static log entry: nothing is printed until getLogConfig().configAllowLog(true).
 */
public final class LogUtils {

    /**
     * One printer serves all callers. It reads LogConfigImpl on every call, so config changes
     * apply at once.
     */
    private static final Logger printer = new Logger();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return LogConfigImpl.getInstance();
    }

    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void v(Object object) {
        printer.v(object);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void i(Object object) {
        printer.i(object);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void w(Object object) {
        printer.w(object);
    }

    public static void e(String message, Object... args) {
        printer.e(message, args);
    }

    public static void e(Object object) {
        printer.e(object);
    }

    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    public static void wtf(Object object) {
        printer.wtf(object);
    }

    public static void json(String json) {
        printer.json(json);
    }
}

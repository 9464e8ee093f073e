/*
 * Declares log output for each severity from verbose to wtf; each level takes either a format
 * message with arguments or a single object, and json takes a raw string.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

public interface Printer {
    void v(String message, Object... args);

    void v(Object object);

    void d(String message, Object... args);

    void d(Object object);

    void i(String message, Object... args);

    void i(Object object);

    void w(String message, Object... args);

    void w(Object object);

    void e(String message, Object... args);

    void e(Object object);

    void wtf(String message, Object... args);

    void wtf(Object object);

    void json(String json);
}

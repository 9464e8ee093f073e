/*
 * Turns objects of one class, named by parseClassType, into text for log output.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

public interface Parser<T> {
    String LINE_SEPARATOR = Constant.BR;

    Class<T> parseClassType();

    String parseString(T object);
}

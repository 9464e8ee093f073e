/*
 * Holds the platform line separator, or "\n" when that property is unset.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

/**
 * Constants shared by the log printer and parsers.
 */
public class Constant {
    public static final String BR = System.getProperty("line.separator", "\n");
}

/*
 * Declares a chained logging configuration: each setter returns the LogConfig, so
 * SHOpenInstall.initLog sets every option in one expression.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

public interface LogConfig {
    LogConfig configAllowLog(boolean allowLog);

    LogConfig configTagPrefix(String tagPrefix);

    LogConfig configShowBorders(boolean showBorders);

    LogConfig configAllowClassName(boolean allowClassName);

    LogConfig configLevel(int level);

    LogConfig addParserClass(Class<? extends Parser>... parsers);
}

/*
 * Holds the single mutable log configuration that Logger reads on every print. The config methods
 * return this, so calls chain from LogUtils.getLogConfig(). Package-private getters expose the
 * values to Logger.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

import java.util.ArrayList;
import java.util.List;

/**
 * The one log configuration. Logging stays off until configAllowLog(true).
 */
public class LogConfigImpl implements LogConfig {

    /** Levels, lowest first; configLevel(n) drops everything below n. */
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_WTF = 6;

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile LogConfigImpl instance;

    private boolean allowLog = false;
    /**
     * When null or empty, the tag is just the caller's class name.
     */
    private String tagPrefix;
    private boolean showBorders = false;
    private boolean allowClassName = false;
    /**
     * VERBOSE by default, so every level passes once logging is allowed.
     */
    private int level = LEVEL_VERBOSE;
    private final List<Parser> parsers = new ArrayList<>();

    private LogConfigImpl() {
    }

    public static LogConfigImpl getInstance() {
        if (instance == null) {
            synchronized (LogConfigImpl.class) {
                if (instance == null) {
                    instance = new LogConfigImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    @Override
    public LogConfig configTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    @Override
    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    @Override
    public LogConfig configAllowClassName(boolean allowClassName) {
        this.allowClassName = allowClassName;
        return this;
    }

    @Override
    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public LogConfig addParserClass(Class<? extends Parser>... parserClasses) {
        for (Class<? extends Parser> cls : parserClasses) {
            try {
                // Each new parser goes to the front of the list, so parsers added later are tried
                // first. A class that newInstance cannot create is skipped after its stack trace
                // is printed.
                parsers.add(0, cls.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    boolean isEnable(int type) {
        // Example: after configLevel(LEVEL_WARN), warn, error and wtf print while debug does not;
        // with allowLog false nothing prints.
        return allowLog && type >= level;
    }

    String getTagPrefix() {
        return tagPrefix;
    }

    boolean isShowBorders() {
        return showBorders;
    }

    boolean isAllowClassName() {
        return allowClassName;
    }

    List<Parser> getParsers() {
        // Returns the live list, so Logger also sees parsers added later.
        return parsers;
    }
}

/*
 * URL scheme prefixes, used to add http to download addresses that have no scheme.
 */
package net.jalvavan.easttv.uihelp;

import net.jalvavan.easttv.framework.config.BaseConstant;

/**
 * constant for ui help module.
 */

public class Constant extends BaseConstant {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
}

/*
 * Sends a throwable to LogUtils.e, the logger through which the request code reports failures.
 */
package net.jalvavan.easttv.framework.net.okhttputils.utils;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;

public class OkHttpLogger {

    public static void e(Throwable t) {
        LogUtils.e(t);
    }
}

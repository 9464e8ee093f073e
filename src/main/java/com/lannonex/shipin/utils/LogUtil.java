/*
 * Error logging that stays silent because debug is false and never changes.
 */
package com.lannonex.shipin.utils;

import android.util.Log;

public class LogUtil {
    private static boolean debug = false;

    public static void e(String tag,String content){
        if(debug)
            Log.e(tag,content);
    }
}

/*
 * Static helpers: a generic emptiness test, a case-insensitive comparison that accepts null, and a
 * connectivity check.
 */
package net.jalvavan.easttv.framework.net.okhttputils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Small shared checks.
 */
public class Utils {

    /**
     * True for null, empty text, an empty collection or map, and an empty array of any type.
     * Any other object counts as not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection covers primitive arrays too, so new int[0] is empty; a String "0" or the
        // number 0 is not.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls are equal; a null on only one side gives false, since equalsIgnoreCase(null)
        // returns false.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        // A missing service counts as not connected rather than throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network also gives false.
        return info != null && info.isConnected();
    }
}

/*
 * Encodes a string into bytes with the given charset. Below Gingerbread it passes the charset
 * name; if that name is unsupported, the trace is printed and null is returned. Later versions use
 * the Charset overload.
 */
package net.jalvavan.easttv.framework.utils.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * To work on String.
 */
public class StringCodingUtils {
    public static byte[] getBytes(String src, Charset charSet) {
        byte[] result = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            try {
                result = src.getBytes(charSet.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            result = src.getBytes(charSet);
        }
        return result;
    }
}

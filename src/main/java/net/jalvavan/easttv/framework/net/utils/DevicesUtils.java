/*
 * Gives the external storage root path ending in a separator, ready for a file name to be
 * appended.
 */
package net.jalvavan.easttv.framework.net.utils;

import android.os.Environment;

import java.io.File;

public class DevicesUtils {

    public static String getSDCardPath() {
        File sdcard = Environment.getExternalStorageDirectory();
        return sdcard.getAbsolutePath() + File.separator;
    }

}

/*
 * Converts a size in KB to text in another unit with two decimals. For example, 51200 KB with unit
 * 3 gives "50.00", and with unit 1 it gives "52428800.00".
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils;

import java.util.Locale;

public class FileSizeUtil {

    /**
     * 将以KB计的大小(应用内大小均以KB保存)换算为 unit 所示单位(1:B 2:KB 3:MB 4:GB)，保留两位小数
     */
    public static String FormetFileSize(long sizeKB, int unit) {
        return String.format(Locale.US, "%.2f", sizeKB * 1024d / Math.pow(1024, unit - 1));
    }
}

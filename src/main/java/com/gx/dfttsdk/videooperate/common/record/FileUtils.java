/*
 * Gives a file's size in whole KB, rounded down, so 1500 bytes yields 1 and a missing file yields
 * 0.
 */
package com.gx.dfttsdk.videooperate.common.record;

import java.io.File;

/**
 * 文件相关
 */
public class FileUtils {

    /**
     * 文件大小,单位KB
     */
    public static long getFileSize(String path) {
        return new File(path).length() / 1024;
    }
}

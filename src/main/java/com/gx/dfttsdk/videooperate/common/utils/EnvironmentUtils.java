/*
 * Asks the media scanner to index every regular file found, at any depth, under a named directory
 * at the root of external storage; collectFiles walks the tree depth-first, and sdScan passes the
 * gathered paths in one scanFile call.
 */
package com.gx.dfttsdk.videooperate.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储相关
 */
public class EnvironmentUtils {

    /**
     * 通知媒体库扫描存储目录下的文件
     *
     * @param dirName 外部存储根目录下的目录名
     */
    public static void sdScan(Context ctx, String dirName) {
        List<String> paths = new ArrayList<>();
        collectFiles(new File(Environment.getExternalStorageDirectory(), dirName), paths);
        // No scan is requested when the directory is missing or holds no files.
        if (!paths.isEmpty()) {
            // Null MIME types leave each file's type to be inferred from its extension, and no
            // completion callback is used.
            MediaScannerConnection.scanFile(ctx, paths.toArray(new String[paths.size()]), null, null);
        }
    }

    private static void collectFiles(File file, List<String> paths) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, a missing path or an unreadable directory; only the
        // plain-file case adds a path, and an empty directory contributes nothing.
        if (children == null) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
            return;
        }
        for (File child : children) {
            collectFiles(child, paths);
        }
    }
}

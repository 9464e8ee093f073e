/*
 * Looks up the file path stored in the MediaStore for a content URI, as either an image or a
 * video.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaUtils {

    public static String getRealImagePathFromURI(ContentResolver resolver, Uri uri) {
        return getDataColumn(resolver, uri, MediaStore.Images.Media.DATA);
    }

    public static String getRealVideoPathFromURI(ContentResolver resolver, Uri uri) {
        return getDataColumn(resolver, uri, MediaStore.Video.Media.DATA);
    }

    /**
     * 读取媒体库中 uri 对应的文件路径，查不到为 null
     */
    private static String getDataColumn(ContentResolver resolver, Uri uri, String column) {
        // The query asks only for the requested path column of the row that the URI points to.
        Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. A cursor with no rows gives null, and the finally block
            // closes the cursor on every path, including a throw from getColumnIndexOrThrow.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}

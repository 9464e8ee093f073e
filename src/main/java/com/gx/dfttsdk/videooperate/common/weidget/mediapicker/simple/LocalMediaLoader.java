/*
 * Reads local videos from the MediaStore on a background thread and hands the filtered list back
 * on the main thread. loadAllMedia starts a thread that runs queryVideos. queryVideos walks every
 * video row, drops rows outside the duration and size limits, turns the rest into MediaItemVideo
 * items and sorts them. The result is then posted through mainHandler to the listener. The limits
 * are fixed at construction.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.simple;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从媒体库读取本地视频：时长在 minDurationMs..maxDurationMs 之间、大小不超过 maxSizeKB，新的在前
 */
public class LocalMediaLoader {

    /**
     * Only these five columns are read: the id for the content URI, the file path, the size in
     * bytes, the duration in milliseconds and the add time in seconds.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED};

    private final ContentResolver resolver;
    private final int maxDurationMs;
    private final int minDurationMs;
    private final int maxSizeKB;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only videos are read (both callers pass mediaType 2); the flag concerns GIF images and so has
     * no effect here.
     */
    public LocalMediaLoader(Context context, int mediaType, boolean isGif, int maxDurationMs,
                            int minDurationMs, int maxSizeKB) {
        // Only the ContentResolver of the application context is kept, so the loader does not hold
        // on to the caller's Activity.
        this.resolver = context.getApplicationContext().getContentResolver();
        this.maxDurationMs = maxDurationMs;
        this.minDurationMs = minDurationMs;
        this.maxSizeKB = maxSizeKB;
    }

    /**
     * 在子线程查询，主线程回调
     */
    public void loadAllMedia(final LocalMediaLoadListener listener) {
        // Each call starts its own thread. The listener is always called on the main thread, and
        // it gets an empty list when the query returns no cursor or no row passes the limits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItemVideo> videos = queryVideos();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(videos);
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private List<MediaItemVideo> queryVideos() {
        List<MediaItemVideo> videos = new ArrayList<>();
        // No selection or sort order is given to the query, so filtering and ordering are done in
        // Java below.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                long bytes = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // Both duration bounds are inclusive. The 1024L makes the product a long, so large
                // limits do not overflow int. For example, maxSizeKB 51200 allows at most 52428800
                // bytes, and a 52428801-byte file is skipped.
                if (duration < minDurationMs || duration > maxDurationMs || bytes > maxSizeKB * 1024L) {
                    continue;
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                MediaItemVideo item = new MediaItemVideo();
                item.setUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
                item.setMediaUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // 大小以KB保存
                item.setSize(String.valueOf(bytes / 1024));
                item.setDuring(duration);
                // date_added 以秒计
                item.setCreateTime(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)) * 1000));
                item.setMediaType(MediaItemVideo.VIDEO);
                videos.add(item);
            }
        } finally {
            // The finally block closes the cursor even if a column lookup throws partway through.
            cursor.close();
        }
        // 新的在前
        Collections.sort(videos, new Comparator<MediaItemVideo>() {
            @Override
            public int compare(MediaItemVideo a, MediaItemVideo b) {
                // Comparing b to a gives descending order: an item with createTime 2000 sorts
                // before one with 1000.
                return Long.compare(Long.parseLong(b.getCreateTime()), Long.parseLong(a.getCreateTime()));
            }
        });
        return videos;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<MediaItemVideo> videos);
    }
}

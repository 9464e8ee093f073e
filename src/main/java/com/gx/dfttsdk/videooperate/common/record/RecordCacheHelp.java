/*
 * Lazily created single instance that owns the recording cache directory named by the framework
 * config: it hands out the directory path, creating the directory on demand, and empties it.
 */
package com.gx.dfttsdk.videooperate.common.record;

import net.jalvavan.easttv.framework.config.Java02014FrameworkConfig;

import java.io.File;

/**
 * 录制视频的本地缓存
 */
public class RecordCacheHelp {

    private static RecordCacheHelp mInstance;

    private RecordCacheHelp() {
    }

    public static RecordCacheHelp getInstance() {
        if (mInstance == null) {
            synchronized (RecordCacheHelp.class) {
                if (mInstance == null) {
                    mInstance = new RecordCacheHelp();
                }
            }
        }
        return mInstance;
    }

    /**
     * 缓存目录,以分隔符结尾
     */
    public String getCacheFileDir() {
        String dir = Java02014FrameworkConfig.SD_PATH_VIDEO_RECORD_CACHE;
        // Creates the directory and any missing parents on each call; the result is not checked,
        // so the path is returned even if creation failed.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * 清理缓存目录下的文件
     */
    public void clearLocalCache() {
        File[] files = new File(Java02014FrameworkConfig.SD_PATH_VIDEO_RECORD_CACHE).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children are removed: a non-empty subdirectory stays because
                // File.delete fails on it, and delete failures are ignored. A missing directory
                // gives null from listFiles, and then nothing happens.
                file.delete();
            }
        }
    }
}

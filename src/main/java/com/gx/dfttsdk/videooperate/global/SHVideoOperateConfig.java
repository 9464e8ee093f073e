/*
 * Holds the SDK's global settings in one lazily created instance: store directory, debug flag,
 * recording duration bounds in milliseconds, size limit in KB and the current user. This class
 * sets values only through its setters and returns them unchanged, with no checks. min ≤ max is
 * not enforced.
 */
package com.gx.dfttsdk.videooperate.global;

/**
 * SDK 全局配置：存储目录、调试开关、录制参数、当前用户
 */
public class SHVideoOperateConfig {

    private static SHVideoOperateConfig mInstance;

    /** 本地存储目录名，null 时由框架取包名最后一段 */
    private String storeDir;
    /**
     * No setter in this class assigns this field, so on its own it keeps the value false.
     */
    private boolean debug;
    private int recordTimeMinMilliseconds;
    private int recordTimeMaxMilliseconds;
    /**
     * In KB, the same unit that LocalMediaLoader and MessageUtils expect for their size limits.
     */
    private int maxSizeKB;
    private String userId;
    private String nickName;

    private SHVideoOperateConfig() {
    }

    /**
     * The instance is created on the first call and every later call returns that same object.
     */
    public static SHVideoOperateConfig getInstance() {
        if (mInstance == null) {
            synchronized (SHVideoOperateConfig.class) {
                if (mInstance == null) {
                    mInstance = new SHVideoOperateConfig();
                }
            }
        }
        return mInstance;
    }

    public String getStoreDir() {
        return storeDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getRecordTimeMinMilliseconds() {
        return recordTimeMinMilliseconds;
    }

    public void setRecordTimeMinMilliseconds(int recordTimeMinMilliseconds) {
        this.recordTimeMinMilliseconds = recordTimeMinMilliseconds;
    }

    public int getRecordTimeMaxMilliseconds() {
        return recordTimeMaxMilliseconds;
    }

    public void setRecordTimeMaxMilliseconds(int recordTimeMaxMilliseconds) {
        this.recordTimeMaxMilliseconds = recordTimeMaxMilliseconds;
    }

    public int getMaxSizeKB() {
        return maxSizeKB;
    }

    public void setMaxSizeKB(int maxSizeKB) {
        this.maxSizeKB = maxSizeKB;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

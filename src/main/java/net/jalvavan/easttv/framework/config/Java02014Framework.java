/*
 * Holds process-wide framework settings in a lazily created singleton and runs one-time setup.
 * init stores the Application and debug flag, settles the local store dir name, then creates the
 * SD card folders, configures logging and initializes Beam and OkHttpUtils in that order. The
 * folder paths come from Java02014FrameworkConfig constants, which read getLocalStoreDirName when
 * that class first loads, so the name must be set before anything touches that class.
 */
package net.jalvavan.easttv.framework.config;

import android.app.Application;

import java.io.File;

import net.jalvavan.easttv.framework.Infrastructure.Beam;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.shopeninstall.common.log.logutils.LogConfigImpl;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用程序相关配置信息帮助类
 */
public class Java02014Framework {

    private static Java02014Framework mInstance;
    private boolean isDebug;
    private String localStoreDirName;
    private Application ctx;
    /**
     * Fallback dir name used until init runs, and whenever no context is set or the package name
     * yields no segments.
     */
    private static final String DEFAULT_APPNAME = "dftt_sdk";

    private Java02014Framework() {
        this.localStoreDirName = DEFAULT_APPNAME;
    }

    /**
     * 单一对象
     */
    public static Java02014Framework getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (Java02014Framework.class) {
                if (mInstance == null) {
                    mInstance = new Java02014Framework();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shortcut for init with no dir name and debug off, so the dir name falls back to the last
     * package segment.
     */
    public Java02014Framework init(Application context) {
        init(context, null, false);
        return this;
    }

    public Java02014Framework init(Application context, String theLocalStoreDirName) {
        init(context, theLocalStoreDirName, false);
        return this;
    }

    public Java02014Framework init(Application context, String theLocalStoreDirName, boolean theIsDebug) {
        isDebug = theIsDebug;
        // ctx must be set before setLocalStoreDirName, because the fallback name is derived from
        // its package name.
        ctx = context;
        setLocalStoreDirName(theLocalStoreDirName);
        // Runs after the dir name is fixed; the first Java02014FrameworkConfig access inside it
        // freezes all SD paths.
        initAll();
        return this;
    }

    private void initAll() {
        createSDFolder();
        initLog(ctx);
        Beam.init(ctx);
        OkHttpUtils.init(ctx);
    }

    public String getLocalStoreDirName() {
        return localStoreDirName;
    }

    public void setLocalStoreDirName(String theLocalStoreDirName) {
        // Null or empty input falls back to getAppName; calling this after
        // Java02014FrameworkConfig has loaded changes the returned name but not the already
        // computed SD paths.
        if (StringUtils.isEmpty(theLocalStoreDirName)) {
            localStoreDirName = getAppName();
        } else {
            localStoreDirName = theLocalStoreDirName;
        }
    }

    private void initLog(Application ctx) {
        // Logging, borders and class names are on only in debug mode; tags are prefixed with the
        // package name and the level is set to verbose.
        LogUtils.getLogConfig().configAllowLog(isDebug())
        .configTagPrefix(ctx.getPackageName())
        .configShowBorders(isDebug())
        .configAllowClassName(isDebug())
        .configLevel(LogConfigImpl.LEVEL_VERBOSE);
    }

    /**
     * 判断是否是调试状态
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 得到上下文
     */
    public Application getContext() {
        return ctx;
    }

    /**
     * 文件根目录名
     */
    public String getAppName() {
        // Example: package com.example.player splits on dots into three parts and yields player;
        // without a context the default name is returned.
        String appName = DEFAULT_APPNAME;
        if (appName != null && ctx != null) {
            String[] pkgs = StringUtils.split(ctx.getPackageName(), ".");
            if (!Utils.isEmpty(pkgs)) {
                appName = pkgs[pkgs.length - 1];
            }
        }
        return appName;
    }

    /**
     * These getters return constants fixed when Java02014FrameworkConfig first loads, not values
     * recomputed from the current dir name.
     */
    public String getSysPathAPK() {
        return Java02014FrameworkConfig.SD_PATH_APK;
    }

    public String getSysPathTemp() {
        return Java02014FrameworkConfig.SD_PATH_TEMP;
    }

    public String getSysPathFile() {
        return Java02014FrameworkConfig.SD_PATH_FILE;
    }

    public String getSysPathPic() {
        return Java02014FrameworkConfig.SD_PATH_PIC;
    }

    public String getSysPathCameraCachePic() {
        return Java02014FrameworkConfig.SD_PATH_CAMERA_CACHE;
    }

    public String getSysPathLog() {
        return Java02014FrameworkConfig.SD_PATH_LOG;
    }

    public String getSysPathUpdate() {
        return Java02014FrameworkConfig.SD_PATH_UPDATE;
    }

    /**
     * 创建默认的根目录
     */
    private void createSDFolder() {
        // Runs only when external storage is mounted; each missing directory is created with
        // mkdirs, which also makes missing parents, and existing ones are left alone.
        if (Java02014FrameworkConfig.hasSDCard()) {
            File fileRoot = new File(Java02014FrameworkConfig.SD_PATH_ROOT);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            File fileApk = new File(Java02014FrameworkConfig.SD_PATH_APK);
            if (!fileApk.exists()) {
                fileApk.mkdirs();
            }
            File fileCache = new File(Java02014FrameworkConfig.SD_PATH_CACHE);
            if (!fileCache.exists()) {
                fileCache.mkdirs();
            }
            File fileTemp = new File(Java02014FrameworkConfig.SD_PATH_TEMP);
            if (!fileTemp.exists()) {
                fileTemp.mkdirs();
            }
            File fileFile = new File(Java02014FrameworkConfig.SD_PATH_FILE);
            if (!fileFile.exists()) {
                fileFile.mkdirs();
            }
            File filePic = new File(Java02014FrameworkConfig.SD_PATH_PIC);
            if (!filePic.exists()) {
                filePic.mkdirs();
            }
            File fileVideoCache = new File(Java02014FrameworkConfig.SD_PATH_VIDEO_CACHE);
            if (!fileVideoCache.exists()) {
                fileVideoCache.mkdirs();
            }
            File fileVideoRecordCache = new File(Java02014FrameworkConfig.SD_PATH_VIDEO_RECORD_CACHE);
            if (!fileVideoRecordCache.exists()) {
                fileVideoRecordCache.mkdirs();
            }
            File fileCameraCache = new File(Java02014FrameworkConfig.SD_PATH_CAMERA_CACHE);
            if (!fileCameraCache.exists()) {
                fileCameraCache.mkdirs();
            }
            File fileLog = new File(Java02014FrameworkConfig.SD_PATH_LOG);
            if (!fileLog.exists()) {
                fileLog.mkdirs();
            }
            File fileUpdate = new File(Java02014FrameworkConfig.SD_PATH_UPDATE);
            if (!fileUpdate.exists()) {
                fileUpdate.mkdirs();
            }
        }
    }
}

/*
 * Gives the host app one shared entry point for the video SDK: init sets up the base framework,
 * the lifecycle delegate provider and the network parameters, then clears the recording cache, and
 * startUploadService launches the upload service. Native code reports upload state, login requests
 * and statistics through the update, request and statics methods. Each of these looks up the
 * module held by the registered react package and forwards the call to it as a JS event. Until
 * setShVideoOperateReactPackage has been given a package, those methods find no module and return
 * without doing anything, and getContext returns null until init has run.
 */
package com.gx.dfttsdk.videooperate.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.gx.dfttsdk.videooperate.base.ActivityLifeCycleDelegateWrapper;
import com.gx.dfttsdk.videooperate.business.service.UploadVideoServer;
import com.gx.dfttsdk.videooperate.common.record.RecordCacheHelp;
import com.gx.dfttsdk.videooperate.global.SHVideoOperateConfig;
import com.gx.dfttsdk.videooperate.global.SHVideoOperateNetConfig;

import net.jalvavan.easttv.framework.Infrastructure.Beam;
import net.jalvavan.easttv.framework.config.Java02014Framework;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

/**
 * ReactNative对外控制类，用于给外部宿主RN调用的方法
 */
public class SHVideoOperate {
    //单例
    private static SHVideoOperate mInstance;

    /**
     * Builds the single instance lazily on the first call; the second null check inside the class
     * lock stops two racing threads from each creating one.
     */
    public static SHVideoOperate getInstance() {
        if (mInstance == null) {
            synchronized (SHVideoOperate.class) {
                if (mInstance == null) {
                    mInstance = new SHVideoOperate();
                }
            }
        }
        return mInstance;
    }

    private SHVideoOperate() {
    }

    /**
     * Stores the application that getContext later returns. The framework is initialised before
     * the lifecycle delegate provider and network parameters are set. The local recording cache is
     * cleared on every call, so calling init again clears it again.
     */
    public void init(Application application) {
        this.application = application;
        SHVideoOperateNetConfig commonNetConfig = SHVideoOperateNetConfig.getInstance();
        SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();
        //初始化基础框架
        Java02014Framework.getInstance().init(application, shVideoOperateConfig.getStoreDir(), shVideoOperateConfig.isDebug());
        // Registers a factory, so the provider builds a new ActivityLifeCycleDelegateWrapper each
        // time the framework asks for one.
        Beam.setActivityLifeCycleDelegateProvider(ActivityLifeCycleDelegateWrapper::new);
        commonNetConfig.initCommonNetParams(application);
        //清理录制的本地缓存
        RecordCacheHelp.getInstance().clearLocalCache();
    }

    /**
     * Synchronized so concurrent callers start the service one at a time. Under Android service
     * rules, starting a service that is already running only delivers another start command to it.
     * Nothing happens when Utils.isEmpty reports the activity empty.
     */
    public synchronized void startUploadService(Activity activity) {
        if (!Utils.isEmpty(activity)) {
            //开启上传服务
            Intent uploadVideoIntent = new Intent(activity, UploadVideoServer.class);
            activity.startService(uploadVideoIntent);
        }
    }

    /**************************************************
     * UI操作 Start
     **************************************************/
    private SHVideoOperateReactPackage shVideoOperateReactPackage;

    public SHVideoOperateReactPackage getShVideoOperateReactPackage() {
        return shVideoOperateReactPackage;
    }

    /**
     * Stores the package that getShVideoOperateModule reads. Passing null turns every forwarding
     * method below into a no-op, and the warning log records which case happened.
     */
    public void setShVideoOperateReactPackage(SHVideoOperateReactPackage shVideoOperateReactPackage) {
        this.shVideoOperateReactPackage = shVideoOperateReactPackage;
        LogUtils.w("shVideoOperateReactPackage == null>>" + (shVideoOperateReactPackage == null));
    }

    /**
     * Returns null while no package is set; otherwise returns the module field of the package,
     * which may itself be null.
     */
    public SHVideoOperateModule getShVideoOperateModule() {
        return Utils.isEmpty(shVideoOperateReactPackage) ? null : shVideoOperateReactPackage.shVideoOperateModule;
    }

    /**************************************************
     * UI操作 End
     **************************************************/

    private Application application;

    public Application getContext() {
        return application;
    }

    /**
     * 通知RN更新上传视频
     *
     * @param activity
     * @param uploadVideoJson
     */
    public void updateUploadVideo(Activity activity, String uploadVideoJson) {
        // Every notifier below repeats this lookup on each call instead of caching the module, so
        // a package set later takes effect at once. When no module exists, the event is dropped
        // without any error.
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            shVideoOperateModule.nativeCallRnUpdateUploadVideo(uploadVideoJson);
        }
    }

    /**
     * 更新上传进度
     *
     * @param ctx
     * @param key
     * @param progress
     */
    public void updateProgress(Context ctx, String key, String progress) {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            shVideoOperateModule.nativeCallRnUpdateUploadVideoProgress(key, progress);
        }
    }

    /**
     * 上传成功
     *
     * @param key
     */
    public void updateUploadSuccess(Context ctx, String key) {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            shVideoOperateModule.nativeCallRnUpdateUploadSuccess(key);
        }
    }

    public void updateUploadFail(Context ctx, String key) {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            shVideoOperateModule.nativeCallRnUpdateUploadFail(key);
        }
    }

    /**
     * 向RN请求登录状态 外部实现
     *
     * @param activity
     */
    public void requestLoginStatus(Activity activity) {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            // Sends an empty payload. The login answer comes back later through the module's
            // responseLoginStatusFromJS, not as a return value here.
            shVideoOperateModule.nativeCallRnLoginStatus("");
        }
    }

    /**
     * 点击输入视频
     */
    public void staticsClickInputVideo() {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            LogUtils.w("staticsClickInputVideo");
            shVideoOperateModule.nativeCallRnStaticsClickInputVideo();
        }
    }

    /**
     * 视频拍摄完成->跳转下一页 点击完成按钮
     */
    public void staticsClickRecordFinish() {
        SHVideoOperateModule shVideoOperateModule = getShVideoOperateModule();
        if (!Utils.isEmpty(shVideoOperateModule)) {
            LogUtils.w("staticsClickRecordFinish");
            shVideoOperateModule.nativeCallRnStaticsClickRecordFinish();
        }
    }
}

/*
 * React Native native module that JS looks up by MODULE_NAME. JS calls openInstallModuleCreate to
 * announce it is ready, and SHOpenInstall calls the two nativeCallRn methods to push JSON strings
 * to JS through the device event emitter.
 */
package com.gx.dfttsdk.shopeninstall.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.shopeninstall.global.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收来自rn的通知
 */
public class SHOpenInstallModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName; JS finds the module by this string.
     */
    private static final String MODULE_NAME = "SHOpenInstallModule";

    /**
     * 应用唤醒回调
     */
    public static final String EVENT_NOTIFY_APP_WAKEUP = "nativeCallRnNotifyAppWakeUp";

    /**
     * 安装回调
     */
    public static final String EVENT_NOTIFY_INSTALL_FINISH = "nativeCallRnNotifyInstallFinish";

    private ReactApplicationContext ctx;

    public SHOpenInstallModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ctx = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Exposed to JS; it takes no arguments and returns nothing.
     */
    @ReactMethod
    public void openInstallModuleCreate() {
        LogUtils.w("openInstallModuleCreate");

        // A sticky post keeps the event, so EventBus subscribers that register after this call
        // still receive it.
        EventBus.getDefault().postSticky(Constants.EB_APPLICATION_CREATE_CALLED);
    }


    public void nativeCallRnNotifyInstallFinish(String result) {
        // JS listeners subscribed to EVENT_NOTIFY_INSTALL_FINISH receive the JSON string as it is,
        // without parsing it.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_NOTIFY_INSTALL_FINISH, result);
    }


    public void nativeCallRnNotifyAppWakeUp(String result) {
        // Same path as the install event, under EVENT_NOTIFY_APP_WAKEUP.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_NOTIFY_APP_WAKEUP, result);
    }


}

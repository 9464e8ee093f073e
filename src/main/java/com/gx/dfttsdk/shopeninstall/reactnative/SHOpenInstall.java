/*
 * Lazily created singleton that passes OpenInstall install and wake-up results on to React Native.
 * init stores the Application and configures logging from the debug switch.
 * setShOpenInstallReactPackage must have been called before results arrive; until then
 * getShOpenInstallModule yields null and each notification is dropped. initOpenInstall reports
 * registration, registers one shared wake-up adapter and requests install data. Each callback
 * first forwards the raw result to the caller's listener, then takes the channel and data from
 * AppData and emits them to JS as a JSON string through the module.
 */
package com.gx.dfttsdk.shopeninstall.reactnative;

import android.app.Application;
import android.content.Intent;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.shopeninstall.common.log.logutils.LogConfigImpl;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;
import com.gx.dfttsdk.shopeninstall.global.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于 初始化OpenInstall，对安装，唤醒进行回调
 */
public class SHOpenInstall {

    /**
     * Created by getInstance on first use and then shared by every caller.
     */
    private static SHOpenInstall mInstance;
    private Application application;
    private boolean debug = false;
    /**
     * Optional caller adapter set by getWakeUp; the internal adapter hands each wake-up to it
     * before notifying React Native.
     */
    private AppWakeUpAdapter appWakeUpAdapter;
    /**
     * The internal adapter that both initOpenInstall and getWakeUp pass to OpenInstall;
     * reJudgeEmpty builds it once.
     */
    private AppWakeUpAdapter wakeUpAdapter;

    private SHOpenInstallReactPackage shOpenInstallReactPackage;

    private SHOpenInstall() {
    }

    /**
     * 获取单例对象
     */
    public static SHOpenInstall getInstance() {
        if (mInstance == null) {
            synchronized (SHOpenInstall.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new SHOpenInstall();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param application 应用
     * @param debug       是否debug
     */
    public void init(Application application, boolean debug) {
        this.application = application;
        // initLog reads debug, so debug has to be set before the call below; the application must
        // be non-null because initLog calls getPackageName on it.
        this.debug = debug;
        initLog(this.application);
    }

    /**
     * 日志配置
     *
     * @param ctx 应用
     */
    private void initLog(Application ctx) {
        // With debug false, logging, borders and class names are all switched off; the tag prefix
        // is the app package name and the level stays verbose either way.
        LogUtils.getLogConfig()
                .configAllowLog(debug)
                .configTagPrefix(ctx.getPackageName())
                .configShowBorders(debug)
                .configAllowClassName(debug)
                .configLevel(LogConfigImpl.LEVEL_VERBOSE);

    }

    public void setShOpenInstallReactPackage(SHOpenInstallReactPackage shOpenInstallReactPackage) {
        this.shOpenInstallReactPackage = shOpenInstallReactPackage;
    }

    public SHOpenInstallModule getShOpenInstallModule() {
        // Returns null while Utils.isEmpty reports no package; otherwise returns the module field
        // that the package exposes.
        return Utils.isEmpty(shOpenInstallReactPackage) ? null : shOpenInstallReactPackage.shOpenInstallModule;
    }


    /**
     * 获取应用上下文
     */
    public Application getContext() {
        return this.application;
    }

    /**
     * Emits channelCode and bindData as one JSON string under the install event, or does nothing
     * when no module is available.
     */
    public void notifyInstallFinish(String channelCode, String bindData) {
        SHOpenInstallModule shOpenInstallModule = getShOpenInstallModule();
        LogUtils.w("notifyInstallFinish>>\nUtils.isEmpty(shOpenInstallModule)>>" + Utils.isEmpty(shOpenInstallModule));

        if (!Utils.isEmpty(shOpenInstallModule)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // JSONObject.put with a null value removes the key, so channelCode "abc" with
                // bindData null sends {"channelCode":"abc"}.
                jsonObject.put(Constants.CHANNEL_CODE, channelCode);
                jsonObject.put(Constants.BIND_DATA, bindData);
                LogUtils.w("notifyInstallFinish>>\njsonObject.toString()>>" + jsonObject.toString());
                shOpenInstallModule.nativeCallRnNotifyInstallFinish(jsonObject.toString());
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Same steps as notifyInstallFinish, but the JSON goes out under the wake-up event name.
     */
    public void notifyAppWakeUp(String channelCode, String bindData) {
        SHOpenInstallModule shOpenInstallModule = getShOpenInstallModule();
        LogUtils.w("notifyAppWakeUp\nUtils.isEmpty(shOpenInstallModule)>>" + Utils.isEmpty(shOpenInstallModule));
        if (!Utils.isEmpty(shOpenInstallModule)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Constants.CHANNEL_CODE, channelCode);
                jsonObject.put(Constants.BIND_DATA, bindData);
                LogUtils.w("notifyAppWakeUp\njsonObject.toString()>>" + jsonObject.toString());
                shOpenInstallModule.nativeCallRnNotifyAppWakeUp(jsonObject.toString());
            } catch (JSONException e) {

            }
        }
    }


    /**
     * Builds the internal adapter only once, so repeated calls hand OpenInstall the same object.
     * The adapter reads appWakeUpAdapter when a wake-up arrives, so a replacement set later by
     * getWakeUp still takes effect.
     */
    private void reJudgeEmpty() {
        if (wakeUpAdapter == null) {
            wakeUpAdapter = new AppWakeUpAdapter() {
                @Override
                public void onWakeUp(AppData appData) {
                    // The caller's adapter runs before the React Native notification.
                    if (appWakeUpAdapter != null) {
                        appWakeUpAdapter.onWakeUp(appData);
                    }
                    String channelCode = null;
                    String bindData = null;
                    // A null appData leaves both values null, and the emitted JSON then has no
                    // keys.
                    if (appData != null) {
                        channelCode = appData.getChannel();
                        bindData = appData.getData();
                    }
                    LogUtils.w("onWakeUp>>\nchannelCode>>" + channelCode + "\nbindData>>" + bindData);
                    notifyAppWakeUp(channelCode, bindData);
                }
            };
        }


    }

    /**
     * Reports registration first, then registers the shared wake-up adapter for this intent, then
     * requests install data. The install result comes back through the anonymous listener below.
     */
    public void initOpenInstall(Intent intent, final AppInstallListener appInstallListener) {
        OpenInstall.reportRegister();
        reJudgeEmpty();
        OpenInstall.getWakeUp(intent, wakeUpAdapter);

        //获取安装数据
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                // The caller's listener receives the raw AppData and Error. React Native receives
                // only the channel and data; the error is not passed to JS.
                if (appInstallListener != null) {
                    appInstallListener.onInstallFinish(appData, error);
                }
                String channelCode = null;
                String bindData = null;
                if (appData != null) {
                    channelCode = appData.getChannel();
                    bindData = appData.getData();
                }
                LogUtils.w("onInstallFinish>>\nchannelCode>>" + channelCode + "\nbindData>>" + bindData);
                notifyInstallFinish(channelCode, bindData);
            }
        });
    }

    /**
     * Stores the new caller adapter before registering, so a wake-up for this intent already
     * reaches it. Passing null stops the forwarding, but React Native is still notified.
     */
    public void getWakeUp(Intent intent, AppWakeUpAdapter appWakeUpAdapter) {
        this.appWakeUpAdapter = appWakeUpAdapter;
        reJudgeEmpty();
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

}

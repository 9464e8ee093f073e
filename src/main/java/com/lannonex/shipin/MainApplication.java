/*
 * Application entry point that exposes a React Native host and wires native packages into it. The
 * three package objects are created once as fields. The host registers those same instances in
 * getPackages, and onCreate hands them to the singletons; creating new ones in either place would
 * split them. The host's packages also include an inline package that supplies an InterfaceTool
 * module for each React context. initUM is a separate static step that a caller runs once a
 * channel is known.
 */
package com.lannonex.shipin;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.gx.dfttsdk.networkmonitor.reactnative.SHNetworkMonitor;
import com.gx.dfttsdk.networkmonitor.reactnative.SHNetworkMonitorReactPackage;
import com.gx.dfttsdk.shopeninstall.reactnative.SHOpenInstall;
import com.gx.dfttsdk.shopeninstall.reactnative.SHOpenInstallReactPackage;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperateReactPackage;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    /**
     * Fields rather than locals, so getPackages and onCreate both refer to one shared instance per
     * package.
     */
    private final SHVideoOperateReactPackage shVideoOperateReactPackage = new SHVideoOperateReactPackage();
    private final SHNetworkMonitorReactPackage shNetworkMonitorReactPackage = new SHNetworkMonitorReactPackage();
    private final SHOpenInstallReactPackage shOpenInstallReactPackage = new SHOpenInstallReactPackage();

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support follows the build type: on in debug builds, off in release.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // The list is built again on every call, and it registers the inline package together
            // with the three field packages.
            return Arrays.<ReactPackage>asList(
                    new ReactPackage() {
                        @Override
                        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                            return Collections.<NativeModule>singletonList(new InterfaceTool(reactContext));
                        }
                    },
                    shVideoOperateReactPackage,
                    shNetworkMonitorReactPackage,
                    shOpenInstallReactPackage);
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each singleton is first initialised with the application and then given its package; two
        // of them also receive the BuildConfig debug flag.
        SHVideoOperate.getInstance().init(this);
        SHVideoOperate.getInstance().setShVideoOperateReactPackage(shVideoOperateReactPackage);
        SHNetworkMonitor.getInstance().init(this, BuildConfig.DEBUG);
        SHNetworkMonitor.getInstance().setShNetworkMonitorReactPackage(shNetworkMonitorReactPackage);
        SHOpenInstall.getInstance().init(this, BuildConfig.DEBUG);
        SHOpenInstall.getInstance().setShOpenInstallReactPackage(shOpenInstallReactPackage);
    }

    /**
     * 友盟统计初始化，channel为openinstall取得的渠道号
     */
    public static void initUM(Context context, String channel) {
        // Static, so it can run from anywhere that has a Context; the app key is the class
        // constant and the channel is whatever the caller passes.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, UMENG_APPKEY, channel));
    }
}

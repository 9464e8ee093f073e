/*
 * Exposes the NetworkMonitorHelp lifecycle to JavaScript as React methods and turns native updates
 * into device events. createNetworkMonitor, openNetworkMonitor, closeNetworkMonitor and
 * destoryNetworkMonitor call onCreate, onResume with the React context, onPause and onDestory, and
 * each catches and ignores any Exception. openNetworkQualityMonitor hands NetworkMonitorHelp a
 * listener that maps ConnectionQuality to the Constants quality codes and emits them as
 * nativeCallRnNotifyNetworkQuality events. Network-type codes arrive through SHNetworkMonitor and
 * go out as nativeCallRnNotifyNetworkChanged events. JS should call createNetworkMonitor before
 * the open methods, since sampling only starts once onCreate has fetched the sampler.
 */
package com.gx.dfttsdk.networkmonitor.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gx.dfttsdk.networkmonitor.common.qualitymonitor.ConnectionQuality;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;
import com.gx.dfttsdk.networkmonitor.global.Constants;
import com.gx.dfttsdk.networkmonitor.global.NetworkMonitorHelp;

/**
 * 网络状态监控的RN模块
 */

public class SHNetworkMonitorModule extends ReactContextBaseJavaModule{
    private ReactApplicationContext ctx;

    //回调常量标识
    private final static String EVENT_NOTIFY_NETWORK_QUALITY = "nativeCallRnNotifyNetworkQuality";
    private final static String EVENT_NOTIFY_NETWORK_CHANGED = "nativeCallRnNotifyNetworkChanged";
    private static final String MODULE_NAME = "SHNetworkMonitorModule";

    public SHNetworkMonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ctx= reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return MODULE_NAME;
    }


    /**
     * @description 打开网络状态和网速状态监控工具;
     */
    @ReactMethod
    public void openNetworkMonitor()
    {
        try {
            // Handing over the React context lets onResume start observing connectivity; it is the
            // ReactApplicationContext passed to the constructor.
            NetworkMonitorHelp.getInstance().onResume(ctx);
        } catch (Exception ex) {
        }

    }



    /**
     * @description 关闭网络状态和网速状态监控工具;
     */
    @ReactMethod
    public void closeNetworkMonitor()
    {
        try {
            NetworkMonitorHelp.getInstance().onPause();
        } catch (Exception ex) {
        }
    }



    /**
     * @description 打开网络状态和网速状态监控工具;
     */
    @ReactMethod
    public void createNetworkMonitor()
    {
        try {
            NetworkMonitorHelp.getInstance().onCreate();
        } catch (Exception ex) {
        }
    }



    /**
     * @description 关闭网络状态和网速状态监控工具,并对一些实例赋值为null;
     */
    @ReactMethod
    public void destoryNetworkMonitor()
    {
        try {
            NetworkMonitorHelp.getInstance().onDestory();
        } catch (Exception ex) {
        }
    }



    /**
     * @description 打开网速监控工具;
     */
    @ReactMethod
    public void openNetworkQualityMonitor()
    {
        try {
            // Stores this module's listener in place of any earlier one, which is then called at
            // once with the cached quality.
            NetworkMonitorHelp.getInstance().startSampling(onBandwidthStateChangedListener);
        } catch (Exception ex) {
        }
    }
    private NetworkMonitorHelp.OnConnectionQualityChangedListener onBandwidthStateChangedListener=
                new NetworkMonitorHelp.OnConnectionQualityChangedListener() {
        @Override
        public void onConnectionQuality(ConnectionQuality bandwidthState) {
            if(bandwidthState!=null){
                // Stays empty only when the switch reaches default for an enum value not listed
                // here, and then nothing is emitted; for example GOOD becomes "3" and is sent to
                // JS.
                String networkQuality="";
                switch (bandwidthState) {
                    case EXCELLENT:
                        networkQuality = Constants.QUALITY_EXCELLENT;
                        break;
                    case GOOD:
                        networkQuality = Constants.QUALITY_GOOD;
                        break;
                    case MODERATE:
                        networkQuality = Constants.QUALITY_MODERATE;
                        break;
                    case POOR:
                        networkQuality = Constants.QUALITY_POOR;
                        break;
                    case UNKNOWN:
                        networkQuality = Constants.QUALITY_UNKNOWN;
                        break;
                    default:
                }

                if(!Utils.isEmpty(networkQuality)){
                    nativeCallRnNotifyNetworkQuality(networkQuality);
                }
            }
        }
    };


    /**
     * @description 网速状态发生变化时的rn通知
     */
    public void nativeCallRnNotifyNetworkQuality(String networkQuality)
    {
        // JS receives the quality as a string, from "4" for the fastest down to "1", or "-1" when
        // unknown.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_NOTIFY_NETWORK_QUALITY, networkQuality);
    }


    /**
     * @description 网络连接类型发生变化时的rn通知
     */
    public void nativeCallRnNotifyNetworkChanged(String networkType)
    {
        // The codes come from Constants: "1" for Wi-Fi, "2" for mobile and "-1" when disconnected.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_NOTIFY_NETWORK_CHANGED, networkType);
    }
}

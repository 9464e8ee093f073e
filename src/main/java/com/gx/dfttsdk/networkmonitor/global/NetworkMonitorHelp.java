/*
 * Tracks network connectivity and bandwidth quality and passes changes on toward React Native
 * through SHNetworkMonitor. onCreate registers a ConnectionChangedListener with the shared
 * ConnectionClassManager and fetches the sampler; until it runs, onResume and startSampling start
 * no sampling. onResume starts the bandwidth sampler and an Rx subscription that turns Wi-Fi and
 * mobile connect or disconnect events into the Constants type codes, and onPause stops both.
 * Quality changes update the shared connectionQuality field and go to whichever listener
 * startSampling stored last. onDestory stops sampling, unregisters the listener and clears the
 * collaborators, so onCreate is needed again before sampling can restart.
 */
package com.gx.dfttsdk.networkmonitor.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.networkmonitor.common.monitor.Connectivity;
import com.gx.dfttsdk.networkmonitor.common.monitor.ConnectivityPredicate;
import com.gx.dfttsdk.networkmonitor.common.monitor.ReactiveNetwork;
import com.gx.dfttsdk.networkmonitor.common.qualitymonitor.ConnectionClassManager;
import com.gx.dfttsdk.networkmonitor.common.qualitymonitor.ConnectionQuality;
import com.gx.dfttsdk.networkmonitor.common.qualitymonitor.DeviceBandwidthSampler;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;
import com.gx.dfttsdk.networkmonitor.reactnative.SHNetworkMonitor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetworkMonitorHelp {

    /**网络管理类*/
    private Subscription networkConnectivitySubscription;

    /**当前网速状态*/
    private ConnectionQuality connectionQuality=ConnectionQuality.UNKNOWN;

    /**网速变化回调监听*/
    private OnConnectionQualityChangedListener onConnectionQualityChangedListener;

    /**网速状态变化监听*/
    private ConnectionClassManager connectionClassManager;
    /**
     * Set in initConnectionQuality and cleared in onDestory; every sampling call here is guarded
     * on it, so none samples while it is unset.
     */
    private DeviceBandwidthSampler deviceBandwidthSampler;
    /**
     * The same instance registered in initConnectionQuality must be kept so onDestory can remove
     * exactly that one from the manager.
     */
    private ConnectionChangedListener connectionChangedListener;

    private static NetworkMonitorHelp instance;
    private NetworkMonitorHelp(){
    }
    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static NetworkMonitorHelp getInstance() {
        if (null == instance) {
            synchronized (NetworkMonitorHelp.class) {
                if (null == instance) {
                    instance = new NetworkMonitorHelp();
                }
            }
        }
        return instance;
    }

    /**
     * Context from the latest onResume call that supplied one; the connectivity stream is observed
     * through it.
     */
    private Context ctx;
    /**
     * @description 启动网络状态和网速监测工具;
     */
    public void onCreate(){
        initConnectionQuality();
    }

    /**
     * @description 启动网络状态和网速监测工具;
     */
    public void onResume(Context gxctx){
        if(!Utils.isEmpty(deviceBandwidthSampler)){
            deviceBandwidthSampler.startSampling();
        }
        // The connectivity stream is only set up when a context is given; events are read on an io
        // thread, kept only for CONNECTED or DISCONNECTED states of Wi-Fi or mobile networks, then
        // handled on the main thread.
        if(!Utils.isEmpty(gxctx)){
            ctx=gxctx;
            //只关注wifi和移动网络的连接与断开
            networkConnectivitySubscription= ReactiveNetwork.observeNetworkConnectivity(ctx)
            .subscribeOn(Schedulers.io())
            .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED))
            .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI,
                    ConnectivityManager.TYPE_MOBILE))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Connectivity>(){
                @Override
                public void call(Connectivity connectivity) {
                    NetworkInfo.State state = connectivity.getState();
                    String name = connectivity.getTypeName();
                    LogUtils.i(connectivity.toString()+"\n" + String.format("state: %s, typeName: %s",
                    state, name));
                    // Disconnection is tested first, so a disconnected Wi-Fi or mobile network
                    // reports UNCONNECT whatever its type; otherwise the numeric type, or failing
                    // that the type name, picks MOBILE or WIFI, and an event matching neither
                    // sends nothing.
                    if(NetworkInfo.State.DISCONNECTED==state){
                        LogUtils.e("NetworkInfo.State.DISCONNECTED>>"+state+"\nname>>"+name);
                        SHNetworkMonitor.getInstance()
                                .notifyNetworkChanged(Constants.UNCONNECT);
                    }else if(ConnectivityManager.TYPE_MOBILE==connectivity.getType() ||
                            Utils.equalsIgnoreCase(name, "mobile")){
                        LogUtils.e("ConnectivityManager.TYPE_MOBILE>>"+state+"\nname>>"+name);
                        SHNetworkMonitor.getInstance()
                                .notifyNetworkChanged(Constants.MOBILE);
                    }else if(ConnectivityManager.TYPE_WIFI==connectivity.getType() ||
                            Utils.equalsIgnoreCase(name, "WIFI")){
                        LogUtils.e("ConnectivityManager.TYPE_WIFI>>"+state+"\nname>>"+name);
                        SHNetworkMonitor.getInstance()
                                .notifyNetworkChanged(Constants.WIFI);
                    }
                }
            });
        }
    }

    /**
     * @description 根据周围的环境，初始化系统的网络状态的监听;
     */
    private void initConnectionQuality(){
        // Each collaborator is created only when absent, so a repeated onCreate reuses the objects
        // it already holds.
        if(Utils.isEmpty(connectionClassManager)){
            connectionClassManager=ConnectionClassManager.getInstance();
        }
        if(Utils.isEmpty(deviceBandwidthSampler)){
            deviceBandwidthSampler= DeviceBandwidthSampler.getInstance();
        }
        if(Utils.isEmpty(connectionChangedListener)){
            connectionChangedListener=new ConnectionChangedListener();
        }
        if(!Utils.isEmpty(connectionClassManager)){
            connectionClassManager.register(connectionChangedListener);
        }
    }

    /**
     * @description 关闭网络状态和网速监测工具;
     */
    public void onPause(){
        // Stops sampling and drops the connectivity subscription but keeps the registered listener
        // and cached quality, so a later onResume restarts without needing onCreate.
        if(!Utils.isEmpty(deviceBandwidthSampler)){
            deviceBandwidthSampler.stopSampling();
        }
        if (!Utils.isEmpty(networkConnectivitySubscription)) {
            safelyUnsubscribe(networkConnectivitySubscription);
        }
    }

    /**
     * @description 关闭网络状态和网速监测工具,并清除实例化对象;
     */
    public void onDestory() {
        if(!Utils.isEmpty(deviceBandwidthSampler)){
            deviceBandwidthSampler.stopSampling();
        }
        if(!Utils.isEmpty(connectionClassManager)){
            connectionClassManager.remove(connectionChangedListener);
        }
        // With the sampler set to null, later onResume or startSampling calls skip sampling until
        // onCreate runs again; the listener stored by startSampling is left in place.
        connectionQuality=ConnectionQuality.UNKNOWN;
        connectionClassManager=null;
        deviceBandwidthSampler=null;
        connectionChangedListener=null;
    }

    /**
     * @description 留给RN的通道开启网络状态和网速监测工具,并通过回调onConnectionQuality的形式 把当前的网络速度返回给RN;
     */
    public void startSampling()
    {
        // Passing null keeps any listener stored earlier and only starts sampling.
        startSampling(null);
    }

    /**
     * @description 留给RN的通道开启网络状态和网速监测工具,并通过回调onConnectionQuality的形式 把当前的网络速度返回给RN;
     * @param onBandwidthStateChangedListener 返回当前网络状态的调用
     */
    public void startSampling(OnConnectionQualityChangedListener onBandwidthStateChangedListener)
    {
        if(onBandwidthStateChangedListener!=null){
            onConnectionQualityChangedListener = onBandwidthStateChangedListener;
            // The cached quality is sent right away so the caller has a value before the next
            // change; before any change has arrived this is UNKNOWN.
            onBandwidthStateChangedListener.onConnectionQuality(connectionQuality);
        }
        // The isSampling check avoids starting the sampler a second time when onResume has already
        // started it.
        if(!Utils.isEmpty(deviceBandwidthSampler) && !deviceBandwidthSampler.isSampling()){
            deviceBandwidthSampler.startSampling();
        }
    }

    //取消订阅
    private void safelyUnsubscribe(Subscription... subscriptions) {
        // Null entries and subscriptions already unsubscribed are skipped.
        if (!Utils.isEmpty(subscriptions)) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     *  * *定义 * 监听接口 *
     */
    public interface OnConnectionQualityChangedListener {
        /**
         * Gets every quality change, and also the cached quality at the moment it is registered
         * through startSampling.
         */
        void onConnectionQuality(ConnectionQuality connectionQuality);
    }

    /**
     *  * *定义 * 网络质量变化时的监听 *
     */
    private class ConnectionChangedListener implements ConnectionClassManager.ConnectionClassStateChangeListener{
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            // The value is stored before notifying so a listener added later through startSampling
            // is replayed the latest quality.
            connectionQuality =bandwidthState;
            if(onConnectionQualityChangedListener!=null){
                onConnectionQualityChangedListener.onConnectionQuality(connectionQuality);
            }
            LogUtils.d("connectionQuality>>"+connectionQuality);
        }
    }
}

/*
 * Captures one snapshot of network state, type and type name as final values. create reads the
 * active network from ConnectivityManager. Only when there is none does it fall back to the
 * NetworkInfo carried by a connectivity broadcast. ReactiveNetwork calls create with the broadcast
 * intent, or with null for the first reading.
 */
package com.gx.dfttsdk.networkmonitor.common.monitor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 某一时刻的网络连接状态
 */
public class Connectivity {

    private final NetworkInfo.State state;
    private final int type;
    private final String typeName;

    private Connectivity(NetworkInfo.State state, int type, String typeName) {
        this.state = state;
        this.type = type;
        this.typeName = typeName;
    }

    /**
     * 取当前活动网络;没有活动网络时取广播里状态变化的那个网络(断开时即刚断开的网络),都没有则为未连接
     */
    static Connectivity create(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null && intent != null) {
            info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        }
        // With no info at all the snapshot is DISCONNECTED, type -1 and name "NONE", so
        // hasType(-1) is how a filter matches the no-network case.
        return info == null ? new Connectivity(NetworkInfo.State.DISCONNECTED, -1, "NONE")
                : new Connectivity(info.getState(), info.getType(), info.getTypeName());
    }

    public NetworkInfo.State getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String toString() {
        return "Connectivity{state=" + state + ", type=" + type + ", typeName='" + typeName + "'}";
    }
}

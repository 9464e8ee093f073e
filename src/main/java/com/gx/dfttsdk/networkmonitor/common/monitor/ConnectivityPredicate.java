/*
 * Builds RxJava Func1 filters over Connectivity snapshots, suited to Observable.filter on the
 * stream from ReactiveNetwork. Each filter captures its varargs array and passes a snapshot when
 * the state or type equals any listed value.
 */
package com.gx.dfttsdk.networkmonitor.common.monitor;

import android.net.NetworkInfo;

import rx.functions.Func1;

/**
 * 网络连接状态的过滤条件
 */
public class ConnectivityPredicate {

    private ConnectivityPredicate() {
    }

    /**
     * 状态是其中之一时通过
     */
    public static Func1<Connectivity, Boolean> hasState(final NetworkInfo.State... states) {
        return new Func1<Connectivity, Boolean>() {
            @Override
            public Boolean call(Connectivity connectivity) {
                // States are enum constants, so == compares them exactly. An empty states list
                // rejects every snapshot.
                for (NetworkInfo.State state : states) {
                    if (state == connectivity.getState()) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * 网络类型是其中之一时通过
     */
    public static Func1<Connectivity, Boolean> hasType(final int... types) {
        return new Func1<Connectivity, Boolean>() {
            @Override
            public Boolean call(Connectivity connectivity) {
                // An empty types list also rejects everything; -1 matches the no-network snapshot.
                for (int type : types) {
                    if (type == connectivity.getType()) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}

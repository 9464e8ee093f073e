/*
 * Turns connectivity broadcasts into an RxJava Observable of Connectivity snapshots. Each
 * subscription registers its own receiver on the given context, emits one snapshot at once and
 * then one per broadcast. The stream never completes, and unsubscribing unregisters that
 * subscription's receiver.
 */
package com.gx.dfttsdk.networkmonitor.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 以Observable的形式监听网络连接变化
 */
public class ReactiveNetwork {

    private ReactiveNetwork() {
    }

    /**
     * 先发出当前的连接状态,之后每次连接变化广播发出一次;取消订阅时注销广播接收者
     */
    public static Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Connectivity>() {
            @Override
            public void call(final Subscriber<? super Connectivity> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        // Snapshots are built with the outer context, not receiverContext.
                        // serialize() below keeps broadcast emissions and the first emission from
                        // overlapping.
                        subscriber.onNext(Connectivity.create(context, intent));
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                // Added before the first onNext, so a subscriber that unsubscribes during that
                // first emission still has its receiver removed.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
                subscriber.onNext(Connectivity.create(context, null));
            }
        }).serialize();
    }
}

/*
 * Stand-in for the OpenInstall SDK, a service that can't be had here. The install data (what the
 * service would match to the link the app was installed from) is read from the settings
 * openinstall.channel and openinstall.data (JVM system properties); wake-up data is read from the
 * Intent that opened the app, its data Uri's query parameters channel and data. A null Intent, or
 * one without a data Uri, carries no wake-up. Nothing leaves the machine.
 */
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void reportRegister() {
        // The service would count a registration; with no service there is nothing to send.
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter appWakeUpAdapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || appWakeUpAdapter == null) {
            return;
        }
        String channel = uri.isHierarchical() ? uri.getQueryParameter("channel") : null;
        String data = uri.isHierarchical() ? uri.getQueryParameter("data") : null;
        appWakeUpAdapter.onWakeUp(new AppData(channel, data));
    }

    public static void getInstall(AppInstallListener appInstallListener) {
        appInstallListener.onInstallFinish(new AppData(System.getProperty("openinstall.channel"),
                System.getProperty("openinstall.data")), null);
    }
}

/*
 * Stand-in for the Umeng analytics SDK, a service that can't be had here. It keeps what the app
 * reports (the configuration it was started with and the pages resumed and paused) so a run can
 * read it back; nothing leaves the machine.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static UMAnalyticsConfig config;
    private static final List<String> reports = new ArrayList<>();

    public static void startWithConfigure(UMAnalyticsConfig umAnalyticsConfig) {
        config = umAnalyticsConfig;
    }

    public static void onResume(Context context) {
        reports.add("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        reports.add("onPause " + context.getClass().getName());
    }

    public static UMAnalyticsConfig getConfig() {
        return config;
    }

    public static List<String> getReports() {
        return reports;
    }

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }
}

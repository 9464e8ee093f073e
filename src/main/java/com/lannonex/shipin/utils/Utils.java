/*
 * Tells whether the calling code runs in the app's main process by finding the current pid among
 * the running processes.
 */
package com.lannonex.shipin.utils;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {

    /**
     * 判断进程是否为主进程
     */
    public static boolean isMainProcess(Context context){
        // Stays false for a null context or when no running process has this pid.
        boolean result = false;

        if (context != null) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    String name = context.getApplicationInfo().packageName;
                    String processName = appProcess.processName;
                    // Only the process named exactly after the package counts; any other process
                    // name returns false.
                    result = name.equals(processName);
                    break;
                }
            }
        }

        return result;
    }
}

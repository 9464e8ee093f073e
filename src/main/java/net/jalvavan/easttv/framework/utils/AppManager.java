/*
 * Keeps one process-wide stack of Activity objects: screens call addActivity when created and
 * finishActivity when they go, and getStackInfo lists the stack for logging. The single instance
 * is built lazily with double-checked locking. Every method is synchronized on it, so the stack is
 * never touched from two threads at once.
 */
package net.jalvavan.easttv.framework.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities: each screen is added when created and removed when it goes.
 */
public class AppManager {

    /**
     * volatile makes the second null check see a fully built instance once another thread has
     * published it.
     */
    private static volatile AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it, unless it is already finishing or
     * destroyed (as when called from its own onDestroy).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public synchronized String getStackInfo() {
        StringBuilder sb = new StringBuilder("activity stack(").append(activityStack.size()).append("):");
        for (Activity activity : activityStack) {
            sb.append("\n").append(activity.getClass().getName());
        }
        return sb.toString();
    }
}

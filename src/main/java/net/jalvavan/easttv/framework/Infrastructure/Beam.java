/*
 * Process-wide static registry for the application context and the two provider hooks that
 * activities query when they build their delegates. Set the lifecycle provider before any activity
 * is created, because PresenterHelper reads it only once, in onCreate.
 */
package net.jalvavan.easttv.framework.Infrastructure;

import android.content.Context;

import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityLifeCycleDelegateProvider;
import net.jalvavan.easttv.framework.Infrastructure.expansion.overlay.ViewExpansionDelegateProvider;

/**
 * Holds the application context and the providers every BeamBaseActivity asks for its delegates.
 */
public class Beam {

    private static Context context;
    private static ActivityLifeCycleDelegateProvider activityLifeCycleDelegateProvider;
    /**
     * Has no setter here, so every activity gets its expansion delegate from the DEFAULT provider.
     */
    private static ViewExpansionDelegateProvider viewExpansionDelegateProvider = ViewExpansionDelegateProvider.DEFAULT;

    public static void init(Context ctx) {
        // Keeps the application context rather than ctx itself, so passing an activity does not
        // hold on to that activity.
        context = ctx.getApplicationContext();
    }

    /**
     * Without a provider, activities run with no lifecycle delegate.
     */
    public static void setActivityLifeCycleDelegateProvider(ActivityLifeCycleDelegateProvider provider) {
        activityLifeCycleDelegateProvider = provider;
    }

    public static ActivityLifeCycleDelegateProvider getActivityLifeCycleDelegateProvider() {
        return activityLifeCycleDelegateProvider;
    }

    public static ViewExpansionDelegateProvider getViewExpansionDelegateProvider() {
        return viewExpansionDelegateProvider;
    }
}

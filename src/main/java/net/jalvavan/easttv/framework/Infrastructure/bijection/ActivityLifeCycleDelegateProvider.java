/*
 * Factory that creates a lifecycle delegate for the given activity.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.app.Activity;

public interface ActivityLifeCycleDelegateProvider {
    ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity);
}

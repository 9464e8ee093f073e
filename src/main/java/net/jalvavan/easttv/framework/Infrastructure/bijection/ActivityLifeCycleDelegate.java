/*
 * Base class for per-activity lifecycle hooks: PresenterHelper calls onCreate, onResume, onPause
 * and onDestroy in step with the activity. Every hook is empty, so subclasses override only the
 * steps they need.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives every lifecycle step of one activity, made for it by Beam's provider.
 */
public class ActivityLifeCycleDelegate {

    private Activity activity;

    public ActivityLifeCycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }
}

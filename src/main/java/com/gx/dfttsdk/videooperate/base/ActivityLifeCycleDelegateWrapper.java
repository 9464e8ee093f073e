/*
 * Lifecycle delegate that keeps AppManager's activity stack in step with the host activity: the
 * activity is added on create and finished through AppManager on destroy. Each create, resume and
 * pause is logged by class name, and the stack is dumped after each add.
 */
package com.gx.dfttsdk.videooperate.base;

import android.app.Activity;
import android.os.Bundle;

import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityLifeCycleDelegate;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：继承自ActivityLifeCycleDelegate做的一个预留接口
 */
public class ActivityLifeCycleDelegateWrapper extends ActivityLifeCycleDelegate {

    protected EventBus eventBus = EventBus.getDefault();

    public ActivityLifeCycleDelegateWrapper(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack dump logged two lines down already includes this activity.
        AppManager.getAppManager().addActivity(getActivity());
        LogUtils.w("onCreate>>"+ getActivity().getClass().getName());
        LogUtils.d(AppManager.getAppManager().getStackInfo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.w("onResume>>"+getActivity().getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("onPause>>"+getActivity().getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the parent's onDestroy and removes the activity from AppManager's stack.
        AppManager.getAppManager().finishActivity(getActivity());
    }
}

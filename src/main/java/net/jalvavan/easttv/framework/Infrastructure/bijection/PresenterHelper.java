/*
 * Lifecycle dispatcher shared by BeamBaseActivity and BeamFragment. In onCreate it first creates
 * the activity's lifecycle delegate, then instantiates the presenter class named by the view's
 * @RequiresPresenter annotation. Each later step is forwarded to both, with a null check on each.
 * Resume reaches the delegate first, while pause and destroy reach the presenter first, so the
 * delegate wraps the presenter on both sides.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.app.Activity;
import android.os.Bundle;

import net.jalvavan.easttv.framework.Infrastructure.Beam;

/**
 * Binds a view to the presenter its @RequiresPresenter names and to its lifecycle delegate, and
 * passes each lifecycle step on to both.
 */
public class PresenterHelper<T extends Presenter> {

    private final Object view;
    private T presenter;
    private ActivityLifeCycleDelegate delegate;

    public PresenterHelper(Object view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedState) {
        if (view instanceof Activity) {
            ActivityLifeCycleDelegateProvider provider = Beam.getActivityLifeCycleDelegateProvider();
            if (provider != null) {
                delegate = provider.createActivityLifeCycleDelegate((Activity) view);
            }
        }
        if (delegate != null) delegate.onCreate(savedState);
        RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
        if (annotation != null) {
            try {
                // Reflection needs an accessible no-argument constructor; a failure becomes a
                // RuntimeException that aborts the host's onCreate.
                presenter = (T) annotation.value().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
            }
            // A view class without the annotation leaves presenter null, and getPresenter then
            // returns null.
            presenter.create(view, savedState);
        }
    }

    public void onResume() {
        if (delegate != null) delegate.onResume();
        if (presenter != null) presenter.onResume();
    }

    public void onPause() {
        if (presenter != null) presenter.onPause();
        if (delegate != null) delegate.onPause();
    }

    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        if (delegate != null) delegate.onDestroy();
    }

    public T getPresenter() {
        return presenter;
    }
}

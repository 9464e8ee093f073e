/*
 * Support fragment that hands each lifecycle step to a PresenterHelper built around itself. The
 * helper asks Beam for a lifecycle delegate only when its view is an Activity, so a fragment
 * drives only its presenter.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment whose presenter comes from @RequiresPresenter and follows its lifecycle.
 */
public class BeamFragment<T extends Presenter> extends Fragment {

    private final PresenterHelper<T> helper = new PresenterHelper<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public void onPause() {
        // The helper is torn down before super, the reverse of the create and resume order.
        helper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    public T getPresenter() {
        return helper.getPresenter();
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    protected <E extends View> E $(View view, @IdRes int id) {
        return (E) view.findViewById(id);
    }
}

/*
 * FragmentActivity base that forwards its lifecycle to a PresenterHelper and wraps whatever
 * content it is given in a fresh full-size FrameLayout. getParentView exposes that layout.
 * getExpansion lazily builds a ViewExpansionDelegate from Beam's provider and caches it for the
 * life of the activity. Call setContentView before getExpansion, because parentView stays null
 * until then.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.jalvavan.easttv.framework.Infrastructure.Beam;
import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.Infrastructure.bijection.PresenterHelper;
import net.jalvavan.easttv.framework.Infrastructure.expansion.overlay.ViewExpansionDelegate;

/**
 * Activity whose presenter comes from @RequiresPresenter. Every lifecycle step goes to the
 * presenter and to the delegate Beam's provider makes for it. The content sits in a FrameLayout,
 * the parent view that expansion views are laid over.
 */
public class BeamBaseActivity<T extends Presenter> extends FragmentActivity {

    /**
     * Built in the field initialiser, so the helper exists before onCreate runs.
     */
    private final PresenterHelper<T> helper = new PresenterHelper<>(this);
    private FrameLayout parentView;
    private ViewExpansionDelegate expansionDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the delegate and presenter see an activity whose base
        // setup is already done.
        helper.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void onPause() {
        // Helper first, then super: the presenter and delegate stop before the framework's own
        // pause.
        helper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    public T getPresenter() {
        return helper.getPresenter();
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout parent = createParentView();
        // Inflating with attachToRoot true adds the layout's root as a child of the wrapper, with
        // FrameLayout params taken from its XML attributes.
        getLayoutInflater().inflate(layoutResID, parent, true);
        super.setContentView(parent);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout parent = createParentView();
        parent.addView(view);
        super.setContentView(parent);
    }

    private FrameLayout createParentView() {
        // Each call replaces parentView, so after a second setContentView getParentView returns
        // the newer wrapper.
        parentView = new FrameLayout(this);
        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return parentView;
    }

    public FrameLayout getParentView() {
        return parentView;
    }

    /**
     * Made on first use by Beam's ViewExpansionDelegateProvider, once the content is set.
     */
    public ViewExpansionDelegate getExpansion() {
        if (expansionDelegate == null) {
            // Created once; later calls return the cached delegate even if the content has been
            // replaced since.
            expansionDelegate = Beam.getViewExpansionDelegateProvider().createViewExpansionDelegate(this);
        }
        return expansionDelegate;
    }

    protected <E extends View> E $(@IdRes int id) {
        // Returns null when no view has the id; the cast is unchecked.
        return (E) findViewById(id);
    }

    protected <E extends View> E $(View view, @IdRes int id) {
        return (E) view.findViewById(id);
    }
}

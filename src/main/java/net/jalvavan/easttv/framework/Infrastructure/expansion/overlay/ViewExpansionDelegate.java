package net.jalvavan.easttv.framework.Infrastructure.expansion.overlay;

import android.view.View;
import android.widget.FrameLayout;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

/**
 * Base class that provides default functionality for displaying different expansion views to users.  This includes showing a progress dialog.
 * <p/>
 * Subclasses are encouraged to override these methods if they provide a different way to display a progress dialog to users.
 */
public abstract class ViewExpansionDelegate<RequestType, ProgressViewType> {
    /**
     * Gets the request that failed so that it can be sent again.
     */
    public interface OnRetryListener<RequestType> {
        public void onRetry(RequestType lastRequest);
    }

    private BeamBaseActivity activity;
    private FrameLayout container;

    /**
     * The container is read from the activity once, here. If the activity later swaps its parent
     * view, this delegate keeps the old one.
     */
    public ViewExpansionDelegate(BeamBaseActivity activity) {
        this.activity = activity;
        container = activity.getParentView();
    }

    public final BeamBaseActivity getActivity() {
        return activity;
    }

    public final FrameLayout getContainer() {
        return container;
    }

    /**
     * Every display method here does nothing, and the ones returning a View return null.
     * Subclasses override only what they support.
     */
    public void showProgressDialog(ProgressViewType progressViewType) {

    }

    public void dismissProgressDialog() {

    }

    public View showProgressPage(float y) {
        return null;
    }

    public void dismissProgressPage() {

    }

    public View showErrorPage(RequestType lastRequest, float y) {
        return null;
    }

    public void dismissErrorPage() {

    }


    public void setErrorRetryListener(OnRetryListener onRetryListener) {

    }

    public View showProgressPage(View progressView) {
        return null;
    }

    public View showErrorPage(RequestType lastRequest, View errorPageView) {
        return null;
    }

    public View showErrorPage(RequestType lastRequest, float marginTop, int icon, String str) {
        return null;
    }

    public void addCustomOverlayView(View view) {

    }

    public void removeCustomOverlayView(View view) {

    }
}

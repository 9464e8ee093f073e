package net.jalvavan.easttv.framework.Infrastructure.expansion.overlay;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

/**
 * Provides the {@link net.jalvavan.easttv.framework.Infrastructure.expansion.overlay.ViewExpansionDelegate} which is used by the {@link BeamBaseActivity} to display
 * things like progress dialogs and error pages.
 */
public interface ViewExpansionDelegateProvider {

    /**
     * Builds a new DefaultViewExpansionDelegate on every call, so each activity passed in gets its
     * own delegate and container.
     */
    public static final ViewExpansionDelegateProvider DEFAULT = new ViewExpansionDelegateProvider() {
        @Override
        public ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity activity) {
            return new DefaultViewExpansionDelegate(activity);
        }
    };

    public ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity activity);

}

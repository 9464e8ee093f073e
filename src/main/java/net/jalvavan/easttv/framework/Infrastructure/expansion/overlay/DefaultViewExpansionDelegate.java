/*
 * Concrete ViewExpansionDelegate that only forwards its activity to the base constructor and adds
 * nothing of its own.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion.overlay;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

/**
 * The delegate every activity gets unless another provider is set; it keeps the base no-op
 * display methods.
 */
public class DefaultViewExpansionDelegate extends ViewExpansionDelegate {

    public DefaultViewExpansionDelegate(BeamBaseActivity activity) {
        super(activity);
    }
}

package net.jalvavan.easttv.framework.Infrastructure.expansion.data;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBasePresenter;

/**
 * Default presenter of a BeamDataActivity.
 */
public class BeamDataActivityPresenter<T extends BeamDataActivity, M> extends BeamBasePresenter<T> {
}

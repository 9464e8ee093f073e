package net.jalvavan.easttv.uihelp.update;

import android.support.v4.content.FileProvider;

/**
 * Custom FileProvider
 */
public class GXUIHelpFileProvider extends FileProvider {
}

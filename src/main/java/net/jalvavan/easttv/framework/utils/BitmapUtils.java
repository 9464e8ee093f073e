package net.jalvavan.easttv.framework.utils;

/**
 * Base of the modules' bitmap helpers.
 */
public class BitmapUtils {
}

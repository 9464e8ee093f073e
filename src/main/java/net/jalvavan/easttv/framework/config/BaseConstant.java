package net.jalvavan.easttv.framework.config;

/**
 * Constants shared by the modules.
 */
public class BaseConstant {
    /** Image memory cache and bitmap pool size: an eighth of the VM's heap. */
    public static final int MAXMEMORY_CACHESIZE = (int) (Runtime.getRuntime().maxMemory() / 8);
}

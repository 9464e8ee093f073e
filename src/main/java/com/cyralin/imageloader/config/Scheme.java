package com.cyralin.imageloader.config;

import java.util.Locale;

/**
 * Uri schemes the image loader understands besides those Glide loads itself.
 */
public enum Scheme {
    /** A drawable resource id, as "drawable://" + id. */
    DRAWABLE("drawable");

    private final String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    public String wrap(String path) {
        return uriPrefix + path;
    }

    public boolean belongsTo(String uri) {
        // A null uri is never a match, so callers test belongsTo before calling crop.
        return uri != null && uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    public String crop(String uri) {
        return uri.substring(uriPrefix.length());
    }
}

/*
 * Carries per-image display options for ImageLoaderUtils.displayImage. build() copies the
 * placeholder id, error id and showPlace flag from the Builder into the instance, where only
 * getters expose them. isBlur and blurProgress are public fields set directly on the built object,
 * not through the Builder.
 */
package com.cyralin.imageloader.config;

/**
 * How one image is shown: the drawables for loading and error, whether the loading one shows,
 * and an optional blur of the given strength.
 */
public class ImageLoaderConfiguration {

    public boolean isBlur;
    /**
     * Used as the blur radius, clamped to 1..25 where it is applied.
     */
    public int blurProgress;

    private int placeHolder;
    private int error;
    private boolean showPlace;

    private ImageLoaderConfiguration(Builder builder) {
        placeHolder = builder.placeHolder;
        error = builder.error;
        showPlace = builder.showPlace;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getError() {
        return error;
    }

    public boolean isShowPlace() {
        return showPlace;
    }

    public static class Builder {
        /**
         * 0 means unset for both ids, and displayImage skips such an id.
         */
        private int placeHolder;
        private int error;
        private boolean showPlace;

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setError(int error) {
            this.error = error;
            return this;
        }

        public Builder setShowPlace(boolean showPlace) {
            this.showPlace = showPlace;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}

package com.cyralin.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;
import com.cyralin.imageloader.config.Scheme;

/**
 * Image display on Glide. A "drawable://id" uri loads the resource id; any other string is
 * handed to Glide as it is.
 */
public class ImageLoaderUtils {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile ImageLoaderUtils instance;

    private ImageLoaderUtils() {
    }

    public static ImageLoaderUtils getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The loading drawable shows only with setShowPlace(true); a blur is applied while isBlur is
     * set, of radius blurProgress.
     */
    public void displayImage(String url, ImageView imageView, ImageLoaderConfiguration config) {
        Context ctx = imageView.getContext();
        DrawableRequestBuilder<?> request = load(Glide.with(ctx), url);
        if (config != null) {
            // An id of 0 counts as unset, so no placeholder is applied even when showPlace is
            // true; the error drawable below follows the same zero rule.
            if (config.isShowPlace() && config.getPlaceHolder() != 0) {
                request = request.placeholder(config.getPlaceHolder());
            }
            if (config.getError() != 0) {
                request = request.error(config.getError());
            }
            // BlurTransformation clamps blurProgress to 1..25, so a value of 0 or 100 still blurs
            // with radius 1 or 25.
            if (config.isBlur) {
                request = request.bitmapTransform(new BlurTransformation(ctx, config.blurProgress));
            }
        }
        // into() starts the load; a null config reaches this point with no extra options.
        request.into(imageView);
    }

    /**
     * Loads past both the memory and the disk cache, for images that change under the same uri.
     */
    public void displayImageWithoutCache(String url, ImageView imageView) {
        load(Glide.with(imageView.getContext()), url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    private DrawableRequestBuilder<?> load(RequestManager manager, String url) {
        if (Scheme.DRAWABLE.belongsTo(url)) {
            return manager.load(Integer.valueOf(Scheme.DRAWABLE.crop(url)));
        }
        return manager.load(url);
    }

    /**
     * Box blur of the given radius (1 to 25), run twice each way.
     */
    static class BlurTransformation extends BitmapTransformation {
        private final int radius;

        BlurTransformation(Context context, int radius) {
            super(context);
            // 0 becomes 1 and 40 becomes 25; getId reports the clamped value.
            this.radius = Math.max(1, Math.min(25, radius));
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // Holds the whole bitmap as packed ARGB ints, row after row. outWidth and outHeight
            // are not read, so the result keeps the source size.
            int[] pixels = new int[w * h];
            toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 2; pass++) {
                blur(pixels, w, h, 1, w);
                blur(pixels, h, w, w, 1);
            }
            // Reuses a pooled bitmap of the same size when one exists, otherwise allocates a new
            // one.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            return result;
        }

        /** Averages each line of length len over a window of 2*radius+1, per channel. */
        private void blur(int[] px, int len, int lines, int step, int lineStep) {
            // The row or column is copied out first, so every average reads the original values
            // while px is overwritten in place.
            int[] line = new int[len];
            for (int l = 0; l < lines; l++) {
                int base = l * lineStep;
                for (int i = 0; i < len; i++) {
                    line[i] = px[base + i * step];
                }
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is cut at the edges. With radius 2, index 0 averages only indices
                    // 0..2 (n = 3), while an interior index averages 5 values.
                    for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                        int c = line[k];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    // Integer division truncates each channel mean. Alpha is read with >>> 24
                    // above, so it stays unsigned in 0..255.
                    px[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            // The radius is part of the id, so Glide caches results of different radii separately.
            return "com.cyralin.imageloader.blur" + radius;
        }
    }
}

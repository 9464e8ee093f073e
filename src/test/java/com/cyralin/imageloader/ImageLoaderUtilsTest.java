/*
 * Checks under Robolectric that a drawable resource addressed by a wrapped drawable URI reaches an
 * ImageView as a bitmap sized to the view. The first load goes through displayImage with blur
 * options and the second through displayImageWithoutCache. Each load is polled by shown, which
 * idles the main looper so the loader's callbacks can set the drawable.
 */
package com.cyralin.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;
import com.cyralin.imageloader.config.Scheme;
import com.gx.dfttsdk.videooperate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilsTest {

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, and returns null on timeout so
     * assertNotNull fails. getCurrent unwraps container drawables so the bitmap drawable inside is
     * found.
     */
    private static Bitmap shown(ImageView iv) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = iv.getDrawable() == null ? null : iv.getDrawable().getCurrent();
            if (d instanceof GlideBitmapDrawable) return ((GlideBitmapDrawable) d).getBitmap();
            Thread.sleep(20);
        }
        return null;
    }

    /** A drawable id wrapped as "drawable://id" loads that resource, with and without blur or cache. */
    @Test
    public void drawableSchemeLoadsTheResource() throws Exception {
        String uri = Scheme.DRAWABLE.wrap(R.drawable.shvo_ic_default_pic_bg + "");
        ImageLoaderConfiguration options = new ImageLoaderConfiguration.Builder().setShowPlace(false).build();
        options.isBlur = true;
        options.blurProgress = 23;
        for (int i = 0; i < 2; i++) {
            ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
            // Laying the view out at 48 by 48 gives the loader a target size, which is why the
            // bitmap width is expected to be 48.
            iv.layout(0, 0, 48, 48);
            if (i == 0) {
                ImageLoaderUtils.getInstance().displayImage(uri, iv, options);
            } else {
                ImageLoaderUtils.getInstance().displayImageWithoutCache(uri, iv);
            }
            Bitmap bitmap = shown(iv);
            assertNotNull(bitmap);
            assertEquals(48, bitmap.getWidth());
        }
    }
}

/*
 * Writes a Bitmap as a quality-80 JPEG, asks the media scanner to index the file, and reports the
 * result through SaveListener. saveBitmap does the work on a background thread, and
 * saveBitmapDirectly does it on the caller's thread. Both hand their callbacks to OkHttpUtils'
 * delivery instead of calling the listener inline. At most one callback fires per call: onError
 * after an IOException, onSuccess once the file is written, and neither when the bitmap is null.
 */
package com.gx.dfttsdk.videooperate.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

public class BitmapUtils extends net.jalvavan.easttv.framework.utils.BitmapUtils {

    /**
     * On success it receives the bare file name and the full path; on failure it receives the
     * exception's text.
     */
    public interface SaveListener {
        public void onSuccess(String fileName, String filePath);

        public void onError(String errorMessage);
    }


    /**
     * Returns at once; each call creates a new cached thread pool and submits one task to it.
     */
    public static void saveBitmap(Activity activity, String videoDirectory, String fileBitmapName, Bitmap bitmap, SaveListener saveListener) {
        final String fileName = fileBitmapName + ".jpg";
        // Plain concatenation, so videoDirectory must end with a separator: "/sdcard/v/" plus
        // "cover" gives "/sdcard/v/cover.jpg", while "/sdcard/v" would give "/sdcard/vcover.jpg".
        final String filePath = videoDirectory + fileName;
        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                File fileImage = null;
                // A null bitmap skips the write and leaves fileImage null, so no callback is
                // posted.
                if (bitmap != null) {
                    try {
                        fileImage = new File(filePath);
                        if (!fileImage.exists()) {
                            fileImage.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so any earlier image at the
                        // same path is overwritten.
                        out = new FileOutputStream(fileImage);
                        if (out != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                            Intent media = new
                                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(fileImage);
                            media.setData(contentUri);
                            // Asks the media scanner to index the new file; the activity is used
                            // only to send this broadcast.
                            activity.sendBroadcast(media);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            if (out != null) out.close();
                        } catch (IOException ignored) {
                        }
                        // Nulling fileImage is what stops the success callback below from also
                        // firing after an error.
                        fileImage = null;
                        if (saveListener != null) {
                            final IOException finalE = e;
                            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    saveListener.onError(finalE.toString());
                                }
                            });
                        }
                    }
                }
                // Reached with a non-null file only when the bitmap was non-null and no
                // IOException occurred.
                if (fileImage != null) {
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!Utils.isEmpty(saveListener)) {
                                saveListener.onSuccess(fileName, filePath);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Compression and the file write block the calling thread; the listener calls are still posted
     * through the delivery rather than invoked directly.
     */
    public static void saveBitmapDirectly(Activity activity, String videoDirectory, String fileBitmapName, Bitmap bitmap, SaveListener saveListener) {
        final String fileName = fileBitmapName + ".jpg";
        final String filePath = videoDirectory + fileName;
        FileOutputStream out = null;
        File fileImage = null;
        if (bitmap != null) {
            try {
                fileImage = new File(filePath);
                if (!fileImage.exists()) {
                    fileImage.createNewFile();
                }
                out = new FileOutputStream(fileImage);
                if (out != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                    out.close();
                    Intent media = new
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(fileImage);
                    media.setData(contentUri);
                    activity.sendBroadcast(media);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
                // As in saveBitmap, nulling fileImage stops onSuccess from firing after a failure.
                fileImage = null;
                if (saveListener != null) {
                    final IOException finalE = e;
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            saveListener.onError(finalE.toString());
                        }
                    });
                }
            }
        }
        if (fileImage != null) {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isEmpty(saveListener)) {
                        saveListener.onSuccess(fileName, filePath);
                    }
                }
            });
        }
    }
}

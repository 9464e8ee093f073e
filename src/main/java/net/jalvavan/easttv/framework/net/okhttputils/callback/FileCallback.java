/*
 * Callback whose conversion streams the response body into a file on the worker thread and returns
 * that file as the result. After every chunk written it posts a downloadProgress update to the
 * main thread.
 */
package net.jalvavan.easttv.framework.net.okhttputils.callback;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应写入 destFileDir/destFileName，下载进度回调到主线程
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        // contentLength is -1 when the length is unknown, and progress is then reported as 0.
        final long total = body.contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        byte[] buf = new byte[8192];
        int len;
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            // A read may return fewer than 8192 bytes, so current adds len rather than the buffer
            // size.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                final long size = current;
                // Bytes per second since the start; the max of 1 avoids dividing by zero in the
                // first millisecond. Example: 16384 bytes after 500 ms gives 32768, and with a
                // total of 32768 the progress is 0.5.
                final long speed = size * 1000 / Math.max(1, System.currentTimeMillis() - start);
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the copied finals, because the runnable runs later, after the loop
                        // has moved on.
                        downloadProgress(size, total, total > 0 ? size * 1.0f / total : 0, speed);
                    }
                });
            }
        }
        return file;
    }
}

/*
 * Base for requests that carry a body. generateRequestBody sends the file if one is set, and
 * otherwise a form built from the urlParamsMap fields. In both cases it wraps the body in
 * ProgressRequestBody, whose counting sink posts an upProgress update to the main thread for every
 * write that reaches it.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 带请求体的请求：上传文件或表单，上传进度回调到主线程
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    protected MediaType mediaType;
    protected File file;

    public BaseBodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upFile(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody(AbsCallback<?> callback) {
        RequestBody body;
        // A file takes precedence: when one is set, the form fields are not sent in the body.
        if (file != null) {
            body = RequestBody.create(mediaType, file);
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = builder.build();
        }
        return new ProgressRequestBody(body, callback);
    }

    /**
     * 包装请求体，每写出一段就回调 upProgress
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An unknown length arrives as -1, and progress is then reported as 1 rather than as a
            // fraction.
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            // The wrapper forwards to the real sink first and counts afterwards, so the reported
            // bytes have already been passed on.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    // Example: 4096 bytes written 200 ms after the start give a speed of 20480
                    // bytes per second, and with a total of 8192 a progress of 0.5.
                    final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(current, total, total > 0 ? current * 1.0f / total : 1, speed);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer keeps data in its own buffer; without this flush the last bytes would
            // never reach the forwarding sink or be counted.
            counting.flush();
        }
    }
}

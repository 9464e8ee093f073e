/*
 * A SurfaceView that shows a camera preview and records it to MP4 segment files. openCameraPreview
 * opens the camera for the current facing, picks the preview size closest to xpx by ypx, sets
 * display rotation and starts preview. record hands that camera to a MediaRecorder writing to a
 * path built from the output settings, and a main-thread tick counts 100 ms steps until the
 * maximum stops it. Surface callbacks reattach, reopen or release everything. xpx and ypx must be
 * set before opening, and the output name, directory and suffix before record.
 */
package com.gx.dfttsdk.videooperate.common.weidget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.videooperate.common.record.Size;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 摄像头预览与分段录制:每次record写到setOutputFileName给出的文件
 */
public class VideoRecordView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnOpenCameraListener {
        /**
         * 摄像头预览尺寸(横向)
         */
        void onPreviewSize(int width, int height);
    }

    public interface OnRecordStausChangeListener {
        void onRecordStart();

        /**
         * timeCount is the milliseconds recorded so far, in TICK_MS steps, and recordMaxTime is
         * the maximum given to record.
         */
        void onRecording(int timeCount, int recordMaxTime);

        /**
         * 达到最长时间,录制已停止
         */
        void onRecrodFinish(String currentVideoPath);
    }

    private static final int TICK_MS = 100;
    /**
     * 3 * 1024 * 1024 is 3,145,728 bits per second.
     */
    private static final int VIDEO_BIT_RATE = 3 * 1024 * 1024;

    private String suffix;
    private int xpx;
    private int ypx;
    private float recordWHScale;
    private String outputDirPath;
    private String outputFileName;

    private Camera camera;
    private Camera.Size previewSize;
    private int cameraOrientation;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set by every openCameraPreview call and never cleared here, so switching cameras and
     * recreating the surface both reopen the preview.
     */
    private boolean previewRequested;
    private OnOpenCameraListener onOpenCameraListener;

    private MediaRecorder mediaRecorder;
    private String recordingPath;
    private int timeCount;
    private int recordMaxTime;
    private OnRecordStausChangeListener onRecordStausChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time is counted from posted ticks, not the clock: a maximum of 15000 finishes on the
            // 150th tick, and 15050 only on the 151st, at 15100.
            timeCount += TICK_MS;
            OnRecordStausChangeListener listener = onRecordStausChangeListener;
            listener.onRecording(timeCount, recordMaxTime);
            if (timeCount >= recordMaxTime) {
                // Path and listener are taken before stopRecord, so the finish callback reports
                // this segment even if it starts the next recording.
                String path = recordingPath;
                stopRecord();
                listener.onRecrodFinish(path);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VideoRecordView(Context context) {
        this(context, null);
    }

    public VideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setXpx(int xpx) {
        this.xpx = xpx;
    }

    public void setYpx(int ypx) {
        this.ypx = ypx;
    }

    /**
     * 预览窗口的宽高比
     */
    public void setRecordWHScale(float recordWHScale) {
        this.recordWHScale = recordWHScale;
    }

    public void setOutputDirPath(String outputDirPath) {
        this.outputDirPath = outputDirPath;
    }

    /**
     * 绝对路径原样使用,否则为输出目录下的 名字+后缀
     */
    public void setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
    }

    public void setOnOpenCameraListener(OnOpenCameraListener onOpenCameraListener) {
        this.onOpenCameraListener = onOpenCameraListener;
    }

    /**
     * 预览窗口尺寸:屏幕宽,高按宽高比
     */
    public Size getPreviewWindowSize() {
        if (recordWHScale <= 0) {
            return null;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // Null is returned until a positive scale is set; otherwise e.g. a 1080 px wide screen
        // with scale 0.75 gives 1080 x 1440, and the int cast truncates.
        return new Size(width, (int) (width / recordWHScale));
    }

    public void openCameraPreview() {
        previewRequested = true;
        // Any camera already open is closed first, so calling this again is how the preview
        // restarts after a facing change.
        releaseCamera();
        int cameraId = findCameraId(facing);
        // With no camera of that facing, or when opening fails below, camera stays null and record
        // does nothing.
        if (cameraId < 0) {
            LogUtils.w("no camera facing " + facing);
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            LogUtils.w("open camera failed " + e);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The sensor orientation drives both the display rotation below and the recording hint;
        // for display, a front sensor at 270 gives 90 because mirroring reverses the direction,
        // and a back sensor at 90 stays 90.
        cameraOrientation = info.orientation;
        Camera.Parameters parameters = camera.getParameters();
        previewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
        }
        // 竖屏显示
        camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - cameraOrientation) % 360 : cameraOrientation);
        // If the surface is not ready yet, surfaceCreated calls startPreview again once it is.
        startPreview();
        if (previewSize != null && onOpenCameraListener != null) {
            onOpenCameraListener.onPreviewSize(previewSize.width, previewSize.height);
        }
    }

    public void switchCameraId() {
        // Only the direction flips here; the camera is reopened only if a preview was already
        // requested, and otherwise the next openCameraPreview uses the new direction.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (previewRequested) {
            openCameraPreview();
        }
    }

    public void record(int maxMs, OnRecordStausChangeListener listener) {
        // Ignored without an open camera or while a recording is in progress.
        if (camera == null || mediaRecorder != null) {
            return;
        }
        File file = new File(outputFileName);
        // A relative name goes under outputDirPath with the suffix appended, e.g. directory
        // /cache, name seg1 and suffix .mp4 give /cache/seg1.mp4; an absolute name is used
        // unchanged, without the suffix.
        if (!file.isAbsolute()) {
            file = new File(outputDirPath, outputFileName + suffix);
        }
        file.getParentFile().mkdirs();
        recordingPath = file.getAbsolutePath();
        recordMaxTime = maxMs;
        onRecordStausChangeListener = listener;

        // The camera must be unlocked before MediaRecorder.setCamera can use it, and
        // releaseRecorder locks it again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders, size and
            // bit rate, then output file, prepare and start. Out of order, a call throws, which
            // lands in the catch below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            if (previewSize != null) {
                // Recording uses the chosen preview size, or the recorder's default when none was
                // chosen.
                mediaRecorder.setVideoSize(previewSize.width, previewSize.height);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The sensor orientation is written into the file as its rotation hint.
            mediaRecorder.setOrientationHint(cameraOrientation);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.setOutputFile(recordingPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.w("record failed " + e);
            // On failure the recorder is released and the camera relocked; the listener is not
            // told and no tick is scheduled.
            releaseRecorder();
            return;
        }
        // The count restarts for every segment, and only a recording that started reports
        // onRecordStart.
        timeCount = 0;
        listener.onRecordStart();
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopRecord() {
        // The tick is removed first so no timer fires after stopping; without a recorder, nothing
        // more happens.
        handler.removeCallbacks(tick);
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 停得太快时没有有效数据
            LogUtils.w("stop record failed " + e);
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        mediaRecorder.release();
        mediaRecorder = null;
        // Locking gives the camera back to this view after the recorder used it.
        if (camera != null) {
            camera.lock();
        }
    }

    private void startPreview() {
        try {
            // Stopping first lets this method both start and restart the preview on the current
            // holder; a failure is logged and leaves the preview stopped.
            camera.stopPreview();
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.w("preview failed " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns the first camera id with the requested facing, or -1 when none has it.
     */
    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 与录制尺寸(ypx*xpx,横向)比例最接近、其次面积最接近的预览尺寸
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // Preview sizes are landscape, so the target is ypx over xpx; e.g. xpx 720 and ypx 1280
        // target about 1.78.
        float ratio = (float) ypx / xpx;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Strict comparison keeps the earlier size on ties.
            if (best == null || score(size, ratio) < score(best, ratio)) {
                best = size;
            }
        }
        return best;
    }

    private double score(Camera.Size size, float ratio) {
        double ratioDiff = Math.abs((float) size.width / size.height - ratio);
        double areaDiff = Math.abs((double) size.width * size.height - (double) xpx * ypx);
        // The ratio difference is rounded to hundredths and weighted by 1e12, far above any area
        // difference, so area only decides among sizes with the same rounded ratio difference.
        // With target 720 x 1280, 1280x720 scores 0, 1920x1080 scores 1,152,000, and 640x480
        // (difference 0.44) about 4.4e13, so 1280x720 wins.
        return Math.round(ratioDiff * 100) * 1e12 + areaDiff;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera kept open while the surface was away is reattached; otherwise one is opened
        // only if a preview was requested earlier.
        if (camera != null) {
            startPreview();
        } else if (previewRequested) {
            openCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording and the camera stop with the surface, while previewRequested stays set, so a
        // new surface reopens the camera.
        stopRecord();
        releaseCamera();
    }
}

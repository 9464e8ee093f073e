/*
 * Records a short video in segments through a camera preview view and shows the running total on a
 * segmented progress bar. When recording is finished, it merges the segments into one MP4 with a
 * JPEG thumbnail and hands the result to the presenter's publish step. initData reads the launch
 * config, sets the output size and path prefix, and opens the camera; the preview-size callback
 * then resizes the preview container. Each record press starts a new segment whose path goes into
 * saveVideoPathList and whose progress part goes into progressDataList, while a Handler ticking
 * every 300 ms advances the segment and total durations and reveals the next, delete and finish
 * controls once the minimum is reached. stopRecord(true) does the merge, rename, cleanup and
 * thumbnail on a worker thread and posts toNext back through mHandler; stopRecord(false) only
 * halts the camera and resets the UI.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.BaseActivity;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.presenter.MediaRecorderPresenter;
import com.gx.dfttsdk.videooperate.business.utils.BitmapUtils;
import com.gx.dfttsdk.videooperate.business.utils.VideoUtils;
import com.gx.dfttsdk.videooperate.common.dialog.CancleDelRecordDialog;
import com.gx.dfttsdk.videooperate.common.record.DeviceUtils;
import com.gx.dfttsdk.videooperate.common.record.FileUtils;
import com.gx.dfttsdk.videooperate.common.record.MediaRecorderConfig;
import com.gx.dfttsdk.videooperate.common.record.RecordCacheHelp;
import com.gx.dfttsdk.videooperate.common.record.Size;
import com.gx.dfttsdk.videooperate.common.utils.EnvironmentUtils;
import com.gx.dfttsdk.videooperate.common.weidget.ProgressView;
import com.gx.dfttsdk.videooperate.common.weidget.VideoRecordView;
import com.gx.dfttsdk.videooperate.common.weidget.basedialog.OnDialogClickListener;
import com.cyralin.imageloader.ImageLoaderUtils;
import com.cyralin.imageloader.config.Scheme;
import com.cyralin.uicore.utils.PromptUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.config.Java02014Framework;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

/**
 * <p/>
 * 小视频录制Activity
 */

@RequiresPresenter(MediaRecorderPresenter.class)
public class MediaRecorderActivity extends BaseActivity<MediaRecorderPresenter> {
    /**
     * 进入小视频录制界面
     *
     * @param context
     * @param overActivityName
     * @param mediaRecorderConfig
     */
    public static void goSmallVideoRecorder(Activity context, String overActivityName, MediaRecorderConfig mediaRecorderConfig) {
        // Launches the recorder with the caller's class name and the config as extras; without the
        // config extra, initData skips all setup, so the camera is never opened.
        context.startActivity(new Intent(context, MediaRecorderActivity.class)
                .putExtra(OVER_ACTIVITY_NAME, overActivityName)
                .putExtra(MEDIA_RECORDER_CONFIG_KEY, mediaRecorderConfig));
    }

    /**
     * 媒体录制配置参数
     */
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";

    /**
     * Message code for the progress tick; it is the only what value mHandler handles.
     */
    private static final int HANDLE_INVALIDATE_PROGRESS = 0;
    /**
     * Tick interval in milliseconds, and also the amount added to both duration counters per tick,
     * so the counters move in 300 ms steps: a 1500 ms minimum is reached on the fifth tick.
     */
    private static final int HANDLE_INVALIDATE_PROGRESS_DURING = 300;
    /**
     * Suffix appended to saveVideoPath for the merged file and also given to the preview view as
     * its output suffix.
     */
    public static final String VIDEO_FORMAT = ".mp4";
    public static final String VIDEO_THUMB_FORMAT = ".jpg";

    public static final String VIDEO_ITEM = "video_item";
    /**
     * Intent key for the launching screen's class name, read back in initData and returned by
     * getOverActivityName.
     */
    public static final String OVER_ACTIVITY_NAME = "over_activity_name";

    private FrameLayout surfaceContainer;
    private VideoRecordView svSurfaceView;
    private RelativeLayout rlTitleLayout;
    private CheckBox cbCameraSwitch;
    private ImageView ivTitleNext;
    private ProgressView pv;
    private ImageView ivRecordController;
    private ImageView ivRecordDel;
    private ImageView ivRecordFinish;
    private ViewGroup rlRecordDel;
    private ViewGroup llRecordInput;
    private ImageView ivRecordInput;
    private ViewGroup llBottomLayout;
    private ImageView ivTitleBack;
    private TextView tvRecordTime;


    /**
     * Minimum and maximum total recording time in milliseconds; both are replaced from the launch
     * config, and the maximum also caps each new segment to what is left of it.
     */
    private int RECORD_TIME_MIN = 1500;//录制视频最短时间
    private int RECORD_TIME_MAX = 6000;//录制视频最长时间
    //默认值
    public static int SMALL_VIDEO_WIDTH = 360;
    /**
     * Static, so the last value written by initData, the preview-size callback or initSurfaceView
     * is shared by every instance of this activity.
     */
    public static int SMALL_VIDEO_HEIGHT = 480;

    /**
     * One part per recorded segment, keyed by the segment path; the tick handler always updates
     * the last part, and this same list object is what the progress view is given.
     */
    private LinkedList<ProgressView.Part> progressDataList = new LinkedList<>();

    /**
     * True from a segment's start callback until the next stopRecord; the tick handler reschedules
     * itself only while it is set.
     */
    private boolean isRecording = false;
    /**
     * Segment files in recording order, the input to the merge in stopRecord.
     */
    private ArrayList<String> saveVideoPathList = new ArrayList<>();
    private RecordCacheHelp recordCacheHelp = RecordCacheHelp.getInstance();
    /**
     * Set once the window detaches; it skips image loading and the jump to the publish page after
     * the screen is gone.
     */
    boolean isDetachedFromWindow = false;

    //当前时间
    private int during;
    //分段时 临时时间
    private int tempDuring;

    /**
     * saveVideoDir plus saveVideoName form saveVideoPath, the prefix shared by every segment path
     * and by the merged file's path before its suffix.
     */
    private String saveVideoDir;
    private String saveVideoName;
    /**
     * Filled by the thumbnail save callback and read by toNext.
     */
    private String saveVideoThumbPath;
    /**
     * 保存至本地
     */
    private String saveVideoPath;

    private String overActivityName;
    /**
     * Path of the segment being recorded, rebuilt with a fresh timestamp before each segment so
     * each one gets its own file name.
     */
    private String currentVideoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shvo_record_activity_media_recorder;
    }

    @Override
    protected void initView() {

        surfaceContainer = $(R.id.surface_container);
        svSurfaceView = $(R.id.sv_record_preview);
        rlTitleLayout = $(R.id.rl_title_layout);
        cbCameraSwitch = $(R.id.cb_record_camera_switcher);
        ivTitleNext = $(R.id.iv_title_next);
        pv = $(R.id.pv_record_progress);
        ivRecordController = $(R.id.iv_record_controller);
        rlRecordDel = $(R.id.rl_record_del);
        ivRecordDel = $(R.id.iv_record_del);
        ivRecordFinish = $(R.id.iv_record_finish);
        llRecordInput = $(R.id.ll_record_input);
        ivRecordInput = $(R.id.iv_record_input);
        llBottomLayout = $(R.id.ll_bottom_layout);
        ivTitleBack = $(R.id.iv_title_back);
        tvRecordTime = $(R.id.tv_record_time);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // All setup below depends on the config extra; without it, no camera is opened and the
        // duration limits keep their defaults.
        MediaRecorderConfig mediaRecorderConfig = intent.getParcelableExtra(MEDIA_RECORDER_CONFIG_KEY);
        if (mediaRecorderConfig != null) {
            //上一个界面的类名
            overActivityName = intent.getStringExtra(OVER_ACTIVITY_NAME);
            //录制配置参数
            RECORD_TIME_MAX = mediaRecorderConfig.getRecordTimeMax();
            RECORD_TIME_MIN = mediaRecorderConfig.getRecordTimeMin();
            // The configured width and height are read but then replaced by a fixed 1080 by 1440
            // (3:4) size, which the preview-size callback may later override.
            SMALL_VIDEO_WIDTH = mediaRecorderConfig.getSmallVideoWidth();
            SMALL_VIDEO_HEIGHT = mediaRecorderConfig.getSmallVideoHeight();
            //录制分辨率配置 1080*1440 3:4
            SMALL_VIDEO_WIDTH =1080;
            SMALL_VIDEO_HEIGHT = 1440;

            //获取第一个推荐视频
            getPresenter().getFirstVideo();
            cbCameraSwitch.setVisibility(View.VISIBLE);
            // The camera switch is shown by default and hidden when the device reports no front
            // camera.
            if (!DeviceUtils.isSupportFrontCamera()) {
                cbCameraSwitch.setVisibility(View.GONE);
            }
            // The progress view gets both limits and the same part list that reRecord clears and
            // the tick handler updates.
            pv.setMaxDuration(RECORD_TIME_MAX);
            pv.setMinTime(RECORD_TIME_MIN);
            pv.setData(progressDataList);
            llRecordInput.setVisibility(View.VISIBLE);
            rlRecordDel.setVisibility(View.GONE);
            //构造默认的视频保存路径
            saveVideoDir = Java02014Framework.getInstance().getSysPathFile();
            saveVideoName = "mpvideo_" + System.currentTimeMillis();
            // Joined without a separator, so the directory string must end with a path separator
            // for the file to land inside it.
            saveVideoPath = saveVideoDir + saveVideoName;
            //构造视频录制配置参数
            svSurfaceView.setSuffix(VIDEO_FORMAT);
            svSurfaceView.setXpx(SMALL_VIDEO_WIDTH);
            svSurfaceView.setYpx(SMALL_VIDEO_HEIGHT);
            // A 0.75 width-to-height ratio matches the 3:4 size set above (1080 / 1440 = 0.75).
            svSurfaceView.setRecordWHScale(0.75f);

            svSurfaceView.setOutputDirPath(Java02014Framework.getInstance().getSysPathFile());
            //打开摄像头
            openCamera();
        }
    }

    /**
     * 初始化surfaceView的尺寸
     */
    private void initSurfaceView() {

        // Uses the view's own preview window size when it is available; otherwise the current
        // static size is kept.
        Size previewWindowSize = svSurfaceView.getPreviewWindowSize();
        if (previewWindowSize != null) {
            LogUtils.w(previewWindowSize);
            SMALL_VIDEO_WIDTH = previewWindowSize.getWidth();
            SMALL_VIDEO_HEIGHT = previewWindowSize.getHeight();
        }
        //重新设置surfaceView的尺寸
        ViewGroup.LayoutParams lp = surfaceContainer.getLayoutParams();
        // The container is sized in pixels to the chosen width and height, for example 1080 by
        // 1440.
        lp.width = SMALL_VIDEO_WIDTH;
        lp.height = SMALL_VIDEO_HEIGHT;
        surfaceContainer.setLayoutParams(lp);
        LogUtils.w("SMALL_VIDEO_WIDTH>>" + SMALL_VIDEO_WIDTH + "\tSMALL_VIDEO_HEIGHT>>" + SMALL_VIDEO_HEIGHT);

        FrameLayout.LayoutParams btnLP = (FrameLayout.LayoutParams) llBottomLayout.getLayoutParams();
        // Places the bottom controls just below the preview, for example 1440 px down for a 1440
        // px tall preview.
        btnLP.topMargin = SMALL_VIDEO_HEIGHT;


    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        //初始化摄像头
        svSurfaceView.setOnOpenCameraListener(new VideoRecordView.OnOpenCameraListener() {
            @Override
            public void onPreviewSize(int width, int height) {
                LogUtils.w("width>>" + width + "\theight>>" + height);
                //更新尺寸
                SMALL_VIDEO_HEIGHT = width;
                SMALL_VIDEO_WIDTH = height;
                initSurfaceView();
            }
        });
        // The first output path is set before the preview opens; startRecord replaces it for each
        // segment.
        currentVideoPath = saveVideoPath + "_" + System.currentTimeMillis();
        svSurfaceView.setOutputFileName(currentVideoPath);
        svSurfaceView.openCameraPreview();
    }

    @Override
    protected void setViewListener() {

        ivRecordController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state drives the toggle: selecting starts a segment, and clearing
                // it stops the segment without merging.
                ivRecordController.setSelected(!ivRecordController.isSelected());
                if (ivRecordController.isSelected()) {//录制
                    startRecord();
                } else {//停止录制
                    stopRecord(false);
                }
            }
        });
        ivTitleNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and finish both stop and merge; checkStatus shows them once the total
                // reaches the minimum time.
                stopRecord(true);
            }
        });
        ivRecordFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecord(true);
            }
        });

        ivRecordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetVideoStatus();
            }
        });


        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cbCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (svSurfaceView != null) {
                    svSurfaceView.switchCameraId();
                }
            }
        });
        ivRecordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an existing local video is handed to the presenter instead of
                // recording.
                getPresenter().selectedLocalVideo();
            }
        });
    }

    /**
     * 点击删除按钮的 行为
     */
    private void resetVideoStatus() {
        // Stops without merging and cancels pending ticks before asking, so the counters stay
        // frozen while the dialog is open.
        stopRecord(false);
        mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
        showDelPressDialog();
    }

    private void showDelPressDialog() {
        CancleDelRecordDialog cancleDelRecordDialog = new CancleDelRecordDialog(this);
        cancleDelRecordDialog.setTitle("确定删除该段视屏?").setLeft("确定").setRight("取消");
        cancleDelRecordDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onLeftClick() {//点击确定
                // Confirming discards every segment, not only the last one: reRecord empties both
                // lists and zeroes the total, checkStatus (with its latches cleared) hides next,
                // delete and finish again, and the time label resets to 00:00.
                reRecord();
                checkStatus();
                tvRecordTime.setVisibility(View.INVISIBLE);
                updateRecordTime();
            }

            @Override
            public void onRightClick() {//点击取消
            }
        });
        cancleDelRecordDialog.show();
    }


    /**
     * 设置Stop UI
     */
    private void setStoptUI() {     //设置录制状态的基本信息
        // Shows the controls that setStartUI hid and animates the button from 0.8 back to full
        // scale over 500 ms; the local video entry stays hidden once a segment has started.
        cbCameraSwitch.setVisibility(View.VISIBLE);
        ivTitleBack.setVisibility(View.VISIBLE);
        ivRecordController.setSelected(false);
        ivRecordController.animate().scaleX(1f).scaleY(1f).setDuration(500).start();
    }

    /**
     * 设置start UI
     */
    private void setStartUI() {
        // Hides the local video entry, the camera switch and the back button while a segment
        // records, and shrinks the record button to 0.8 scale.
        llRecordInput.setVisibility(View.GONE);
        tvRecordTime.setVisibility(View.VISIBLE);
        cbCameraSwitch.setVisibility(View.GONE);
        ivTitleBack.setVisibility(View.GONE);
        ivRecordController.setSelected(true);
        ivRecordController.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500).start();
    }

    /**
     * 重置录制数据
     */
    private void reRecord() {
        // Clearing both latches lets checkStatus redo its visibility changes on its next call.
        isHasInitMin = false;
        isHasInitMax = false;
        during = 0;

        saveVideoPathList.clear();
        progressDataList.clear();
        if (pv != null) {
            pv.setData(progressDataList);
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        setStartUI();
        // Each segment gets its own timestamped file under the shared prefix.
        currentVideoPath = saveVideoPath + "_" + System.currentTimeMillis();
        svSurfaceView.setOutputFileName(currentVideoPath);

        // Passes the remaining budget: with a 6000 ms maximum and 2400 ms already recorded, the
        // view is asked for at most 3600 ms.
        svSurfaceView.record(RECORD_TIME_MAX - during, new VideoRecordView.OnRecordStausChangeListener() {
            @Override
            public void onRecordStart() {
                //开始录制
                //视频分段
                saveVideoPathList.add(currentVideoPath);
                // The path and its zero-length progress part are added together, keeping the merge
                // list and the progress bar in step.
                isRecording = true;
                tempDuring = 0;
                ProgressView.Part part = new ProgressView.Part();
                part.setKey(currentVideoPath);
                part.setDuring(tempDuring);
                progressDataList.add(part);
                // Any pending tick is removed before an immediate one is sent, so only one tick
                // chain runs; that first tick counts 300 ms at once.
                mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
                mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
            }

            @Override
            public void onRecording(int timeCount, int recordMaxTime) {

            }

            @Override
            public void onRecrodFinish(String currentVideoPath) {
                LogUtils.w("onRecrodFinish>>" + currentVideoPath);
                // When the view reaches its time limit, the session ends the same way as pressing
                // finish, including the merge.
                stopRecord(true);
            }
        });
    }


    /**
     * 停止录制
     *
     * @param isFinish
     */
    private void stopRecord(final boolean isFinish) {
        // Also reached when nothing is recording, from onStop, the back dialog and the delete
        // button.
        svSurfaceView.stopRecord();
        isRecording = false;

        //设置录制状态的基本信息
        setStoptUI();
        LogUtils.w(saveVideoPath);
        // Only a finishing stop merges; a plain stop keeps the segments, so the next record press
        // continues in a new segment.
        if (isFinish) {
            // Merging, renaming and thumbnail extraction run off the calling thread, on a new
            // single-thread pool for each call that is shut down once its task is done.
            ExecutorService mergePool = Executors.newFixedThreadPool(1);
            mergePool.execute(new Runnable() {
                @Override
                public void run() {
                    try {//分段合成
                        // With no segments, nothing is written and no navigation happens.
                        if (!Utils.isEmpty(saveVideoPathList)) {
                            LogUtils.w(saveVideoPathList);
                            //开始合并视频
                            String appendVideoPath;
                            // Several segments are concatenated into a cache file; a single
                            // segment is used as it is, skipping the append step.
                            if (saveVideoPathList.size() > 1) {
                                appendVideoPath = recordCacheHelp.getCacheFileDir() + saveVideoName + "_append" + VIDEO_FORMAT;
                                VideoUtils.appendVideo(MediaRecorderActivity.this, appendVideoPath, saveVideoPathList);
                            } else {
                                appendVideoPath = saveVideoPathList.get(0);
                            }
                            // The result is renamed to saveVideoPath plus .mp4, the file that
                            // toNext later hands on.
                            File reName = new File(saveVideoPath + VIDEO_FORMAT);
                            File f = new File(appendVideoPath);
                            f.renameTo(reName);
                            //清除分段文件
                            if (reName.exists()) {
                                // The source is deleted only when the target name exists; after
                                // that, every segment file is deleted as well.
                                f.delete();
                            }
                            for (String temp : saveVideoPathList) {
                                File tempFile = new File(temp);
                                if (tempFile != null && tempFile.exists()) {
                                    tempFile.delete();
                                }
                            }
                            //获取合成视频的缩略图
                            LogUtils.w("saveVideoPath>>" + saveVideoPath + "\nsaveVideoThumbPath>>" + saveVideoThumbPath);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            // Reads the renamed file, so the thumbnail comes from the final merged
                            // video.
                            media.setDataSource(saveVideoPath + VIDEO_FORMAT);

                            // MediaMetadataRetriever takes microseconds, so the frame closest to
                            // 0.1 s is taken.
                            Bitmap bitmap = media.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_CLOSEST);
                            media.release();
                            // The thumbnail is written as saveVideoName inside saveVideoDir, next
                            // to the video.
                            BitmapUtils.saveBitmapDirectly(MediaRecorderActivity.this, saveVideoDir, saveVideoName, bitmap, new BitmapUtils.SaveListener() {
                                @Override
                                public void onSuccess(String fileName, String filePath) {
                                    saveVideoThumbPath = filePath;

                                    // Navigation is skipped when the activity is finishing or
                                    // detached; otherwise it is posted to mHandler, so toNext runs
                                    // on the thread that owns the views.
                                    if (!isFinishing() && !isDetachedFromWindow) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinish) {//如果是保存
                                                    toNext();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    PromptUtils.showToast(MediaRecorderActivity.this, "请重试");
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A merge failure only shows a retry toast on the main thread; the segment
                        // list is kept, so finishing again repeats the merge.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PromptUtils.showToast(MediaRecorderActivity.this, "请重试");
                            }
                        });
                    }
                }
            });
            // shutdown lets the queued task finish and then ends its thread; it does not wait for
            // the task.
            mergePool.shutdown();
        }
    }

    /**
     * 设置录制的输入图片
     */
    public void setRecordInputPic(Uri uri) {
        LogUtils.w("isDetachedFromWindow>>" + isDetachedFromWindow);
        if (!isDetachedFromWindow) {
            // Falls back to the bundled record-input drawable when no uri is given.
            if (Utils.isEmpty(uri)) {

                ImageLoaderUtils.getInstance()
                        .displayImageWithoutCache(Scheme.DRAWABLE.wrap(R.drawable.shvo_ic_record_input + ""), ivRecordInput);
            } else {
                ImageLoaderUtils.getInstance().displayImageWithoutCache(uri.toString(), ivRecordInput);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        isDetachedFromWindow = true;
        super.onDetachedFromWindow();

    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the activity;
     * the tick changes views and must run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_INVALIDATE_PROGRESS: {
                    // Both counters gain 300 ms: tempDuring for the current segment's part, and
                    // during for the total used by the limits and the time label.
                    tempDuring = tempDuring + HANDLE_INVALIDATE_PROGRESS_DURING;
                    //总的录制时间
                    during = during + HANDLE_INVALIDATE_PROGRESS_DURING;
                    // The controls change on the tick where during first reaches the minimum, for
                    // example the fifth tick for 1500 ms.
                    checkStatus();
                    // getLast needs at least one part, which onRecordStart adds before it sends
                    // the first tick.
                    ProgressView.Part part = progressDataList.getLast();
                    part.setDuring(tempDuring);
                    //更新时间
                    updateRecordTime();
                    if (pv != null) {
                        pv.setData(progressDataList);
                    }
                    // Rescheduling only while recording ends the chain after stopRecord; a tick
                    // already queued still runs once unless the caller also removes pending
                    // messages, as the delete path and onStop do.
                    if (isRecording) {
                        mHandler.sendEmptyMessageDelayed(HANDLE_INVALIDATE_PROGRESS, HANDLE_INVALIDATE_PROGRESS_DURING);
                    }
                }
                break;
            }
        }
    };


    /**
     * 更新时间
     */
    public void updateRecordTime() {

        // Minutes and seconds from milliseconds: 6000 gives 00:06, and 75300 gives 01:15.
        tvRecordTime.setText(String.format("%02d:%02d", during / 60000, (during / 1000) % 60));

    }

    /**
     * Latch for the below-minimum branch of checkStatus; with isHasInitMax, it makes each branch
     * change visibility only once until reRecord clears both.
     */
    private boolean isHasInitMin = false;

    //录制按钮何时开始允许
    private boolean isHasInitMax = false;

    /**
     * 获取当前状态告知界面
     */
    private void checkStatus() {
        // Called on every tick and after a delete confirmation; it does nothing while the activity
        // is finishing.
        if (!isFinishing()) {
            //什么时候应该显示下一步的按钮
            if (during < RECORD_TIME_MIN) {//小于最短限制
                // Below the minimum, next is set to GONE, while delete and finish become INVISIBLE
                // and keep their space; views that are already INVISIBLE are left as they are.
                if (!isHasInitMin) {
                    if (ivTitleNext.getVisibility() != View.INVISIBLE) {
                        ivTitleNext.setVisibility(View.GONE);
                    }
                    if (rlRecordDel.getVisibility() != View.INVISIBLE) {
                        rlRecordDel.setVisibility(View.INVISIBLE);
                    }
                    if (ivRecordFinish.getVisibility() != View.INVISIBLE) {
                        ivRecordFinish.setVisibility(View.INVISIBLE);
                    }
                    isHasInitMin = true;
                }
            } else {
                // At or above the minimum, all three controls are shown; the latch stops this from
                // repeating on every 300 ms tick.
                if (!isHasInitMax) {
                    if (ivTitleNext.getVisibility() != View.VISIBLE) {
                        ivTitleNext.setVisibility(View.VISIBLE);
                    }
                    if (rlRecordDel.getVisibility() != View.VISIBLE) {
                        rlRecordDel.setVisibility(View.VISIBLE);
                    }
                    if (ivRecordFinish.getVisibility() != View.VISIBLE) {
                        ivRecordFinish.setVisibility(View.VISIBLE);
                    }
                    isHasInitMax = true;
                }
            }
        }
    }


    @Override
    protected void onStop() {
        // Leaving the screen stops recording without merging and cancels ticks; the recorded
        // segments stay in the list.
        stopRecord(false);
        mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Back always opens a confirmation dialog instead of closing the screen directly.
        showBackPressDialog();
    }

    private void showBackPressDialog() {
        CancleDelRecordDialog cancleDelRecordDialog = new CancleDelRecordDialog(this);
        cancleDelRecordDialog.setTitle("确定退出录制?").setLeft("确定").setRight("取消");
        cancleDelRecordDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onLeftClick() {//点击确定
                // Confirming stops without merging and closes the screen, so no merged file is
                // produced.
                stopRecord(false);
                finish();
            }

            @Override
            public void onRightClick() {//点击取消
            }
        });
        cancleDelRecordDialog.show();
    }

    /**
     * 跳转到发布页
     */
    private void toNext() {
        // Starts a media scan of the local store directory before handing off.
        EnvironmentUtils.sdScan(MediaRecorderActivity.this, Java02014Framework.getInstance().getLocalStoreDirName());
        LogUtils.w("saveVideoPath>>" + saveVideoPath + "\nsaveVideoThumbPath>>" + saveVideoThumbPath);
        // Builds the publish item from the merged file path, the saved thumbnail, the file size as
        // a string, the total recorded time and the current time.
        String videoFullPath = saveVideoPath + VIDEO_FORMAT;
        MediaItemVideo mediaItem = new MediaItemVideo();
        mediaItem.setMediaUrl(videoFullPath);
        mediaItem.setPicUrl(saveVideoThumbPath);
        mediaItem.setSize(FileUtils.getFileSize(videoFullPath) + "");
        // during is the sum of 300 ms ticks, not a length read from the file.
        mediaItem.setDuring(during);
        mediaItem.setCreateTime(System.currentTimeMillis() + "");
        getPresenter().toPublishPage(mediaItem);
    }

    /**
     * Returns the class name that was passed in when this screen was launched.
     */
    public String getOverActivityName() {
        return overActivityName;
    }
}

/*
 * Presenter for the video recording screen. It builds media picker options from the shared config
 * limits on create. getFirstVideo scans local videos once through the loader, caches them, and
 * shows the first one's Uri on the view. selectedLocalVideo opens the picker with that cached
 * list, but only after the scan has reported back. Videos selected in the picker arrive as event
 * bus events and are sent to the activity class the view names as the publish page; a publish
 * event closes the view. The event bus is registered in onResume and released in onDestroy, which
 * also stops the executor.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gx.dfttsdk.videooperate.base.PresenterWrapper;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.ui.MediaPickerActivity;
import com.gx.dfttsdk.videooperate.business.ui.MediaRecorderActivity;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.simple.LocalMediaLoader;
import com.gx.dfttsdk.videooperate.global.SHVideoOperateConfig;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;
import com.cyralin.uicore.utils.PromptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

/**
 * 功能: MediaRecorderActivity-Presenter
 * 主要用于: 处理MediaRecorder逻辑
 */
public class MediaRecorderPresenter extends PresenterWrapper<MediaRecorderActivity> {

    /**
     * 本地视频是否已加载完成
     */
    private boolean isReturnLocalVideoList = false;

    /**
     * 加载器
     */
    private LocalMediaLoader mediaLoader;
    /**
     * 媒体文件选择配置
     */
    private MediaOptions mediaOptions;

    /**
     * 本地视频集
     */
    private ArrayList<MediaItemVideo> localVideoList = new ArrayList<>();

    /**
     * 缓存
     */
    private ExecutorService newCachedThreadExecutorService;

    /**
     * The singleton is read again each time options are built, so the size and duration limits
     * match the config at that moment.
     */
    private SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();

    @Override
    protected void onCreate(MediaRecorderActivity view, Bundle savedInstanceState) {
        super.onCreate(view, savedInstanceState);
        // These initial options carry no local video list; selectedLocalVideo replaces them before
        // opening the picker.
        mediaOptions = new MediaOptions.Builder().setMaxSize(shVideoOperateConfig.getMaxSizeKB())
                .setMinVideoDuration(shVideoOperateConfig.getRecordTimeMinMilliseconds())
                .setMaxVideoDuration(shVideoOperateConfig.getRecordTimeMaxMilliseconds()).build();
    }

    public void selectedLocalVideo() {
        SHVideoOperate.getInstance().staticsClickInputVideo();//统计点击本地视频
        // The flag only becomes true inside loadComplete, so until the first scan finishes the
        // user gets a toast instead of the picker.
        if (!isReturnLocalVideoList) {
            PromptUtils.showToast(getView(), "请稍等,解析本地视频中...");
        } else {
            // Rebuilt on every click so the picker gets the current localVideoList and the current
            // config limits.
            mediaOptions = new MediaOptions.Builder().setMaxSize(shVideoOperateConfig.getMaxSizeKB())
                    .setMinVideoDuration(shVideoOperateConfig.getRecordTimeMinMilliseconds())
                    .setMaxVideoDuration(shVideoOperateConfig.getRecordTimeMaxMilliseconds()).
                            localMediaItemVideo(localVideoList).build();
            MediaPickerActivity.open(getView(), mediaOptions);
        }
    }

    public void getFirstVideo() {
        if (mediaLoader == null) {
            // Created once and reused on later calls; the loader receives the same max duration,
            // min duration and max size limits as the picker options.
            mediaLoader = new LocalMediaLoader(getView(), 2, false,
                    shVideoOperateConfig.getRecordTimeMaxMilliseconds(),
                    shVideoOperateConfig.getRecordTimeMinMilliseconds(), shVideoOperateConfig.getMaxSizeKB());

        }

        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<MediaItemVideo> videos) {
                // Cleared before refilling so repeated scans do not duplicate entries; the flag is
                // set even when the scan finds nothing, so the picker can then open with an empty
                // list.
                localVideoList.clear();
                isReturnLocalVideoList = true;
                if (Utils.isEmpty(videos)) {
                    // A null Uri is passed when no local video exists, leaving the view to handle
                    // the empty case.
                    getView().setRecordInputPic(null);
                } else {
                    localVideoList.addAll(videos);
                    MediaItemVideo theFirstVideo = localVideoList.get(0);
                    Uri uri = theFirstVideo.getUri();
                    getView().setRecordInputPic(uri);
                    LogUtils.w(localVideoList);
                }
            }
        });
    }

    /**
     * shutdownNow also interrupts running tasks; clearing the field makes a second call do
     * nothing.
     */
    private void stopNewCachedThreadExecutorService() {
        if (newCachedThreadExecutorService != null && !newCachedThreadExecutorService.isShutdown()) {
            newCachedThreadExecutorService.shutdownNow();
            newCachedThreadExecutorService = null;
        }
    }

    public void toPublishPage(MediaItemVideo videoItem) {
        SHVideoOperate.getInstance().staticsClickRecordFinish();
        try {
            // The target class comes from the view as a full class name; if it cannot be found,
            // the checked exception becomes an IllegalArgumentException, which is not caught here.
            Intent intent = new Intent(getActivity(), Class.forName(getView().getOverActivityName()));
            intent.putExtra("video_item", videoItem);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("需要传入录制完成后跳转的Activity的全类名");
        }
    }

    @Override
    protected void onResume() {
        // onResume runs each time the screen returns to the foreground, so the check keeps the
        // presenter from being registered twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Runs after unregistering, so no further events reach the presenter while the executor is
        // stopping.
        stopNewCachedThreadExecutorService();
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CustomerEvent event) {
        switch (event.eventEnum) {
            case ACTIVITY_VIDEO_SELECTED:
                // Unchecked cast; event data of any other type throws ClassCastException here.
                ArrayList<MediaItemVideo> mediaSelectedList = (ArrayList<MediaItemVideo>) event.data; // 已选择视频列表
                if (mediaSelectedList != null) {
                    for (MediaItemVideo info : mediaSelectedList) {
                        LogUtils.w(info);
                        info.getMediaUrl();
                        // Each selected item starts its own publish activity, so a selection of
                        // three videos opens three pages.
                        toPublishPage(info);
                    }
                } else {
                    LogUtils.w("error", "Error to get media, NULL"); // 获取视频失败
                }
                break;
            // 跳转到发布页后,销毁MediaRecoder的Activity
            case ACTIVITY_VIDEO_PUBLISH:
                // Passing true asks the view to close the recorder once the publish page has taken
                // over.
                getView().onTitleBackClick(true);
                break;
            default:
                break;
        }
    }
}

/*
 * Drives the video picker screen. It previews one chosen video in a player with all its controls
 * hidden, and mirrors player states onto the play button through initPlay. It also passes
 * lifecycle and configuration changes on to the player. Call init first, because it stores the
 * options and creates the player that the other methods use. The presenter listens on the event
 * bus from onResume until onDestroy. It closes the screen on a publish event, and on confirm it
 * posts the selected videos as an ACTIVITY_VIDEO_SELECTED event after checking a single choice
 * against the options.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.videooperate.base.PresenterWrapper;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.base.help.EventEnum;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.ui.MediaPickerActivity;
import com.gx.dfttsdk.videooperate.business.ui.MediaPickerFragment;
import com.gx.dfttsdk.videooperate.business.utils.MediaPickerUtils;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.activities.MediaPickerErrorDialog;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils.MessageUtils;
import com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.widget.PlayerView;
import com.cyralin.uicore.utils.PromptUtils;

import java.util.ArrayList;
import java.util.List;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPickerPresenter extends PresenterWrapper<MediaPickerActivity> {

    private PlayerView playerView;
    private MediaOptions mediaOptions;
    private MediaItemVideo mediaItemVideo;

    /**
     * Every menu, control panel and touch gesture is turned off, so playback only changes through
     * playOrPause and the info callbacks below.
     */
    public void init(MediaOptions options) {
        this.mediaOptions = options;
        playerView = new PlayerView(getActivity())
                .setScaleType(PlayerView.SCALE_WRAP_CONTENT)
                .ijkVideoVidewGravity(Gravity.CENTER)
                .hideMenu(true)
                .forbidTouch(true)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .forbidTouchChangeUi(true)
                .hideControlPanl(true)
                .hideControlPanlBottom(true).hideControlPanlTop(true)
                .setForbidDoulbeUp(true)
                .forbidChangeProgress(true)
                .forbidChangeBrightness(true)
                .forbidChangeVolume(true)
                .forceNotLive(true)
                .forbidShowProm(true)
                .autoHideBottomBarPlayFinish(true)
        ;

        initPlayerViewListener();
    }

    /**
     * An empty item is ignored; the accepted one is kept so its thumbnail can be shown again when
     * playback ends or fails.
     */
    public void initPlayVideo(MediaItemVideo peekMedia) {
        if(!Utils.isEmpty(peekMedia)){
            mediaItemVideo = peekMedia;
            LogUtils.w(mediaItemVideo);
            // 视频地址
            playerView.autoPlay(peekMedia.getMediaUrl());
        }
    }

    public void playOrPause(ImageView ivPlay) {
        // A selected button means playback is paused, so pressing it resumes; otherwise it pauses.
        boolean isPause = ivPlay.isSelected();
        if (isPause) {
            playerView.startPlay();
        } else {
            playerView.pausePlay();
        }
    }

    private void initPlayerViewListener() {
        if (!Utils.isEmpty(playerView)) {
            playerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
                    LogUtils.d("what>>" + what);
                    // The codes mix PlayerView statuses with MediaPlayer info constants. Error and
                    // completed restore the thumbnail and show the play state, pause shows the
                    // play state, and loading, rendering, playing and buffering show the playing
                    // state.
                    switch (what) {
                        case PlayerView.STATUS_ERROR:
                        case PlayerView.STATUS_COMPLETED:
                            ImageView trumbView = playerView.getTrumbView();
                            if (trumbView != null && mediaItemVideo != null) {
                                Glide.with(getView()).load(mediaItemVideo.getUri()).into(trumbView);
                            }
                            getView().initPlay(true);
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        case PlayerView.STATUS_LOADING:
                        case PlayerView.STATUS_PLAYING:
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            getView().initPlay(false);
                            break;
                        case PlayerView.STATUS_PAUSE:
                            getView().initPlay(true);
                            break;
                    }

                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // The check keeps a repeated onResume from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the player is destroyed means no bus events arrive after teardown.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onEventMainThread(CustomerEvent customerEvent) {
        switch (customerEvent.eventEnum) {

            // A publish event closes this picker as well.
            case ACTIVITY_VIDEO_PUBLISH:
                getView().onTitleBackClick(true);
                break;
        }
    }

    public void onBackPressed() {
        // The player gets the first chance to handle back, for example to leave fullscreen; only
        // when it is missing or declines does the screen close.
        if (playerView == null || !playerView.onBackPressed()) {
            getView().onTitleBackClick(true);
        }
    }

    public void finishSelected(Fragment activePage) {
        // activePage must be a MediaPickerFragment, or the cast throws.
        List<MediaItemVideo> fragmentData = ((MediaPickerFragment) activePage).getMediaSelectedList();
        if (Utils.isEmpty(fragmentData)) {
            PromptUtils.showToast(getView(), "请选择视频~");
        } else {
            // In multi-select mode the whole selection is returned without per-video checks;
            // otherwise only the first selected video is validated and returned.
            if (mediaOptions.canSelectMultiVideo()) {
                returnBackData(fragmentData);

            } else {

                returnVideo(fragmentData.get(0));
            }
        }
    }

    private void returnBackData(List<MediaItemVideo> fragmentData) {
        // The shared event object is reused, with its data and type overwritten before each post.
        event.data = fragmentData;
        event.eventEnum = EventEnum.ACTIVITY_VIDEO_SELECTED;
        eventBus.post(event);
    }

    private void returnVideo(MediaItemVideo mediaItemVideo) {
        // Result codes handled: 1 valid, 0 too long, -1 too short, 3 empty size, 4 too large, 5
        // too small; any other code does nothing. Only a valid video is returned, wrapped in a
        // one-item list.
        int isValid = MediaPickerUtils.checkValidVideo(mediaOptions, mediaItemVideo);
        String message;
        switch (isValid) {
            case 1:
                ArrayList<MediaItemVideo> list = new ArrayList<>();
                list.add(mediaItemVideo);
                returnBackData(list);
                break;
            case 0:

                // Integer division truncates: a 90500 limit is shown as 90.
                int maxDuration = mediaOptions.getMaxVideoDuration() / 1000;
                message = MessageUtils.getInvalidMessageMaxVideoDuration(getView().getApplicationContext(), maxDuration);
                showVideoInvalid(message);
                break;
            case -1:
                int minDuration = mediaOptions.getMinVideoDuration() / 1000;
                message = MessageUtils.getInvalidMessageMinVideoDuration(getView().getApplicationContext(), minDuration);
                showVideoInvalid(message);
                break;
            case 3:
                message = MessageUtils.getInvalidMessageSizeEmpty(getView().getApplicationContext());
                showVideoInvalid(message);
                break;
            case 4:
                // The size limits go into the messages as stored, without unit conversion.
                message = MessageUtils.getInvalidMessageMaxSize(getView().getApplicationContext(), mediaOptions.getMaxSzie());
                showVideoInvalid(message);
                break;
            case 5:
                message = MessageUtils.getInvalidMessageMinSize(getView().getApplicationContext(), mediaOptions.getMinSize());
                showVideoInvalid(message);
                break;
        }
    }

    private void showVideoInvalid(String message) {
        MediaPickerErrorDialog dialog = MediaPickerErrorDialog.newInstance(message);
        dialog.show(getView().getSupportFragmentManager(), null);
    }

    /**
     * Passed to the player so it can adjust to the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }
}

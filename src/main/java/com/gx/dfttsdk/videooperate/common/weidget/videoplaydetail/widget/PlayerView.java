/*
 * Plays one video source with the platform MediaPlayer onto a SurfaceView, showing a thumbnail
 * ImageView whenever nothing is playing. setPlaySource releases any current player and records the
 * URL. startPlay creates a player and prepares it asynchronously, and onPrepared starts it only
 * while playWhenReady is still set, so pause or stop calls made during preparation take effect.
 * The surface may be created before or after the player, so surfaceCreated and open each attach
 * the display for whichever arrives second. Video size changes and rotation resize the surface
 * inside the box.
 */
package com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.listener.OnShowThumbnailListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放控件：在 Activity 布局中(shvow_include_player)找到自己的控件，经 MediaPlayer 播放，
 * 把播放状态(下列 STATUS_*)与 MediaPlayer 自身的 info(3、701、702)报给 OnInfoListener。
 */
public class PlayerView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    /**
     * These codes go out through report as the "what" argument of onInfo, next to MediaPlayer's
     * own info codes.
     */
    public static final int STATUS_ERROR = -10000;
    public static final int STATUS_LOADING = 333;
    public static final int STATUS_PLAYING = 334;
    public static final int STATUS_PAUSE = 335;
    /** 播放完成或已停止，再播放从头开始 */
    public static final int STATUS_COMPLETED = 336;

    /** 视频按原尺寸显示(大于播放区时等比缩小)；其它值等比缩放充满播放区 */
    public static final int SCALE_WRAP_CONTENT = 2;

    private final FrameLayout box;
    private final SurfaceView surfaceView;
    private final ImageView thumbView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. open attaches it only when it is
     * non-null; otherwise surfaceCreated attaches it later.
     */
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private String playSource;
    /**
     * True only from onPrepared until the next release. It keeps start and pause from being called
     * on a player that is not yet prepared.
     */
    private boolean prepared;
    /**
     * Records whether the caller wants playback. startPlay sets it; pausePlay, stopPlay,
     * completion, error and onDestroy clear it.
     */
    private boolean playWhenReady;
    /**
     * Set only when onPause interrupts wanted playback, so onResume restarts playback only in that
     * case. release also clears it.
     */
    private boolean pausedByLifecycle;
    /**
     * Defaults to 0, which is not SCALE_WRAP_CONTENT, so the video is fitted to the box unless set
     * otherwise.
     */
    private int scaleType;
    private int gravity = Gravity.CENTER;
    /**
     * Both stay 0 until onVideoSizeChanged reports the size. Until then fitSurface leaves the
     * surface at MATCH_PARENT.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Posted on the box in onConfigurationChanged and removed in onDestroy, so a pending refit
     * does not run after destruction.
     */
    private final Runnable fitSurface = new Runnable() {
        @Override
        public void run() {
            fitSurface();
        }
    };

    public PlayerView(Activity activity) {
        // The Activity's content view must already contain these three ids. If it does not,
        // surfaceView is null and the next line throws.
        box = activity.findViewById(R.id.player_box);
        surfaceView = activity.findViewById(R.id.player_surface);
        thumbView = activity.findViewById(R.id.player_thumb);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * The surface is refitted immediately; before the video size is known this just keeps
     * MATCH_PARENT.
     */
    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        fitSurface();
        return this;
    }

    public PlayerView ijkVideoVidewGravity(int gravity) {
        this.gravity = gravity;
        fitSurface();
        return this;
    }

    // This player has no menu, control panels, stream or live switches, gestures or prompts: the
    // options below, which the callers all set to hide or forbid, leave it as it is.

    public PlayerView hideMenu(boolean isHide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean isHide) {
        return this;
    }

    public PlayerView forbidTouchChangeUi(boolean forbid) {
        return this;
    }

    public PlayerView hideControlPanl(boolean isHide) {
        return this;
    }

    public PlayerView hideControlPanlBottom(boolean isHide) {
        return this;
    }

    public PlayerView hideControlPanlTop(boolean isHide) {
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean forbid) {
        return this;
    }

    public PlayerView forbidChangeProgress(boolean forbid) {
        return this;
    }

    public PlayerView forbidChangeBrightness(boolean forbid) {
        return this;
    }

    public PlayerView forbidChangeVolume(boolean forbid) {
        return this;
    }

    public PlayerView forceNotLive(boolean force) {
        return this;
    }

    public PlayerView forbidShowProm(boolean forbid) {
        return this;
    }

    public PlayerView autoHideBottomBarPlayFinish(boolean autoHide) {
        return this;
    }

    public PlayerView setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbView);
        }
        return this;
    }

    public ImageView getTrumbView() {
        return thumbView;
    }

    /**
     * 换播放地址：先释放之前的播放
     */
    public PlayerView setPlaySource(String url) {
        // The new source is not opened here: mediaPlayer is null after release, so the next
        // startPlay opens the new URL.
        release();
        playSource = url;
        thumbView.setVisibility(View.VISIBLE);
        return this;
    }

    public PlayerView autoPlay(String url) {
        return setPlaySource(url).startPlay();
    }

    public PlayerView startPlay() {
        playWhenReady = true;
        // There are three cases. With no player, open() prepares a new one and onPrepared starts
        // it. With a prepared, paused player, playback resumes. With a player still preparing,
        // nothing is done here because onPrepared will see playWhenReady.
        if (mediaPlayer == null) {
            open();
        } else if (prepared && !mediaPlayer.isPlaying()) {
            start();
        }
        return this;
    }

    public PlayerView pausePlay() {
        playWhenReady = false;
        if (mediaPlayer != null) {
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // PAUSE is reported even while the player is still preparing. Because playWhenReady is
            // now false, onPrepared will report PAUSE again instead of starting.
            report(STATUS_PAUSE, 0);
        }
        return this;
    }

    public PlayerView stopPlay() {
        playWhenReady = false;
        if (mediaPlayer != null) {
            // The player is thrown away, so the next startPlay prepares the source again from the
            // beginning. Nothing is reported when no player exists.
            release();
            thumbView.setVisibility(View.VISIBLE);
            report(STATUS_COMPLETED, 0);
        }
        return this;
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            startPlay();
        }
    }

    public void onPause() {
        if (mediaPlayer != null && playWhenReady) {
            pausedByLifecycle = true;
            pausePlay();
        }
    }

    public void onDestroy() {
        playWhenReady = false;
        release();
        surfaceView.getHolder().removeCallback(this);
        // Removing the surface callback and the pending fitSurface keeps the Activity's views from
        // calling back into this object.
        box.removeCallbacks(fitSurface);
    }

    /**
     * 没有全屏模式，返回键不由播放器处理
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 旋转后播放区尺寸改变，布局完成后重新适配画面
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Posting delays the refit until the box has been laid out with its new size; reading the
        // size right away would return the old size.
        box.post(fitSurface);
    }

    private void open() {
        // With a null or empty source, no player is created and nothing is reported, so startPlay
        // does nothing visible.
        if (TextUtils.isEmpty(playSource)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        // Listeners are registered before prepareAsync, so onPrepared and onError cannot fire
        // before they are in place.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(playSource);
            mediaPlayer.prepareAsync();
            // LOADING is reported only after prepareAsync returns without an IOException.
            report(STATUS_LOADING, 0);
        } catch (IOException e) {
            // Only IOException is caught here. The player is released, so a later startPlay tries
            // to open the source again.
            LogUtils.e(e);
            release();
            report(STATUS_ERROR, 0);
        }
    }

    private void start() {
        mediaPlayer.start();
        // The thumbnail hides only once playback actually starts. The paths that stop playback
        // show it again.
        thumbView.setVisibility(View.GONE);
        report(STATUS_PLAYING, 0);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // These flags are reset even when there is no player, while playWhenReady is left to the
        // callers.
        prepared = false;
        pausedByLifecycle = false;
    }

    private void report(int what, int extra) {
        if (onInfoListener != null) {
            // The listeners read only the code.
            onInfoListener.onInfo(null, what, extra);
        }
    }

    /**
     * 视频按 scaleType 适配播放区，按 gravity 放置
     */
    private void fitSurface() {
        int boxWidth = box.getWidth();
        int boxHeight = box.getHeight();
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        int height = FrameLayout.LayoutParams.MATCH_PARENT;
        if (videoWidth > 0 && videoHeight > 0 && boxWidth > 0 && boxHeight > 0) {
            // Example: box 1080x1920 and video 1280x720. Since 1280 exceeds 1080, even
            // SCALE_WRAP_CONTENT takes the else branch, and scale = min(0.84375, 2.667) = 0.84375,
            // giving 1080x608. A 640x360 video with SCALE_WRAP_CONTENT stays at 640x360.
            if (scaleType == SCALE_WRAP_CONTENT && videoWidth <= boxWidth && videoHeight <= boxHeight) {
                width = videoWidth;
                height = videoHeight;
            } else {
                float scale = Math.min(boxWidth / (float) videoWidth, boxHeight / (float) videoHeight);
                width = Math.round(videoWidth * scale);
                height = Math.round(videoHeight * scale);
            }
        }
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playWhenReady) {
            start();
        } else {
            // Preparation finished after a pause or while no playback was wanted, so the player
            // stays prepared and the caller is told PAUSE.
            report(STATUS_PAUSE, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is neither released nor marked unprepared, so the next startPlay goes
        // straight through start().
        playWhenReady = false;
        thumbView.setVisibility(View.VISIBLE);
        report(STATUS_COMPLETED, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("PlayerView error what>>" + what + " extra>>" + extra);
        playWhenReady = false;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. The player is released, and MediaPlayer's error code is passed as the
        // extra value.
        release();
        thumbView.setVisibility(View.VISIBLE);
        report(STATUS_ERROR, what);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // MediaPlayer's info codes, such as buffering start and end, are forwarded unchanged,
        // mixed in with the STATUS_* codes.
        report(what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // The display is detached so the player no longer renders to a surface that is gone. A
            // new surface is attached in surfaceCreated.
            mediaPlayer.setDisplay(null);
        }
    }
}

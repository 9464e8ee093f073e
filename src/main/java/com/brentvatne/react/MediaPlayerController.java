/*
 * Keeps one shared MediaPlayer, a Handler and a video URL in static fields behind a lazily created
 * singleton, so other code can reach the current player. setMediaPlayer releases whatever player
 * is held before storing the new one. releaseMediaPlayer clears the handler's pending work, stops
 * and releases the player, then drops the reference. Pause and start ignore IllegalStateException
 * instead of passing it on.
 */
package com.brentvatne.react;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

/**
 * 提供对MediaPlayer内部获取的一个单例接口
 */
public class MediaPlayerController {

    private static MediaPlayerController mInstance;

    private static MediaPlayer mMediaPlayer;
    private static String mVideoUrl;
    private static Handler mHandler;

    private MediaPlayerController() {}

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static MediaPlayerController getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayerController.class) {
                if (mInstance == null) mInstance = new MediaPlayerController();
            }
        }
        return mInstance;
    }

    public void setMediaPlayer(MediaPlayer player) {
        Log.e("MediaPlayerController", "-----setMediaPlayer----");
        // Passing the player that is already held releases it before it is stored again.
        releaseMediaPlayer();
        mMediaPlayer = player;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void releaseMediaPlayer() {
        try{

        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        Log.e("MediaPlayerController", "-----releaseMediaPlayer----");
        if (mMediaPlayer != null) {
            try {
                // An idle or failed player refuses stop(); it is released all the same.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mMediaPlayer.release();
            // Clearing the field makes later release, pause or start calls do nothing.
            mMediaPlayer = null;
            Log.e("MediaPlayerController", "-------------releaseMediaPlayer--release------------------");
        }
        }catch(IllegalStateException e){}
    }

    public void onPauseMediaPlayer() {

        try {
            Log.e("MediaPlayerController", "-----onPauseMediaPlayer----");
            if (mMediaPlayer != null ) {
                // Pause is only called while playing, so a prepared but idle player is left
                // untouched.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    Log.e("MediaPlayerController", "-------------onPauseMediaPlayer--pause------------------");
                }
            }
        }catch(IllegalStateException e){
        }
    }

    public void onStartMediaPlayer() {
        try {
            Log.e("MediaPlayerController", "-----onStartMediaPlayer----");
            if (mMediaPlayer != null) {
                    // Start is called without checking state; an IllegalStateException from an
                    // unprepared player is caught and dropped.
                    mMediaPlayer.start();
                    Log.e("MediaPlayerController", "-------------onStartMediaPlayer--start------------------");

            }
        }catch(IllegalStateException e){
        }
    }
}

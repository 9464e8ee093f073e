/*
 * Covers SHVideoOperateModule's shell jobs through the bridge. The first test creates a file in
 * the recording cache and drains the service starts MainActivity made. It then opens the login
 * component screen from the module's Intent and checks that the screen shows its name, empties the
 * cache and starts UploadVideoServer. The second test places a prepared, playing shadow player in
 * the MediaPlayerController singleton. It checks that the module's pause, start and release calls
 * act on that player, and that release clears the controller even when stop() throws.
 */
package com.gx.dfttsdk.videooperate.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brentvatne.react.MediaPlayerController;
import com.gx.dfttsdk.videooperate.business.SHVideoOperateMainActivity;
import com.gx.dfttsdk.videooperate.business.service.UploadVideoServer;
import com.gx.dfttsdk.videooperate.common.record.RecordCacheHelp;
import com.lannonex.shipin.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** SHVideoOperateModule's shell jobs: the login component screen and the player controls. */
public class LoginComponentAndPlayerTest extends AppTestBase {

    @Test
    public void loginComponentOpensClearsRecordingCacheAndStartsUploadService() throws Exception {
        startApp();
        File take = new File(RecordCacheHelp.getInstance().getCacheFileDir(), "take1.mp4");
        // createNewFile returns true only if the file did not exist, so its later absence is the
        // screen's doing.
        assertTrue(take.createNewFile());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every start already queued, so the next one read must come from the login screen.
        while (app.getNextStartedService() != null) {
            // drop MainActivity's start of the service
        }

        bridge.callModule("SHVideoOperateModule", "startLoginComponentActivityFromJS");
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SHVideoOperateMainActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SHVideoOperateMainActivity> screen =
                Robolectric.buildActivity(SHVideoOperateMainActivity.class, intent).setup();
        try {
            // The screen's content is a single TextView, the first child of android.R.id.content.
            TextView shown = (TextView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("SHVideoOperateMainActivity", shown.getText().toString());
            assertFalse(take.exists());
            Intent service = app.getNextStartedService();
            assertEquals(UploadVideoServer.class.getName(), service.getComponent().getClassName());
        } finally {
            // Runs in finally so the screen is torn down even when an assertion fails.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void pauseStartAndReleaseActOnTheVideoViewsPlayer() throws Exception {
        startApp();
        DataSource clip = DataSource.toDataSource("/sdcard/clip.mp4");
        // A 10000 ms clip with no preparation delay lets prepare() and start() finish at once.
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("/sdcard/clip.mp4");
        player.prepare();
        player.start();
        // The module acts on whichever player is set in this singleton, not on one of its own.
        MediaPlayerController.getInstance().setMediaPlayer(player);

        bridge.callModule("SHVideoOperateModule", "reactVideoViewManagerPauseMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        bridge.callModule("SHVideoOperateModule", "reactVideoViewManagerStartMediaPlayer");
        assertTrue(player.isPlaying());
        bridge.callModule("SHVideoOperateModule", "reactVideoViewManagerReleaseMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(MediaPlayerController.getInstance().getMediaPlayer());

        // a device refuses stop() on a player that was never prepared; it is released all the same
        MediaPlayer idle = new MediaPlayer() {
            @Override
            public void stop() {
                throw new IllegalStateException();
            }
        };
        MediaPlayerController.getInstance().setMediaPlayer(idle);
        bridge.callModule("SHVideoOperateModule", "reactVideoViewManagerReleaseMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        assertNull(MediaPlayerController.getInstance().getMediaPlayer());
    }
}

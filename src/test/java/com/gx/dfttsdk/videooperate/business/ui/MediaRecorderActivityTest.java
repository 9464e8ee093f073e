/*
 * Drives the recording screen the way the bridge opens it, with the test acting as the camera.
 * openRecorder registers a back and a front camera, starts the app and has SHVideoOperateModule
 * start the recorder with three string arguments. It then builds MediaRecorderActivity from the
 * Intent that the module produced. recordSegment clicks the record controller, reads the output
 * path the shadowed MediaRecorder was given and advances the main looper. It clicks again and then
 * writes a real MP4 of the requested length to that path. Later steps join those files or drop
 * them. ShadowCamera, ShadowMediaMetadataRetriever and the animator duration scale are static, so
 * clearDevices resets all three.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.lannonex.shipin.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The recording screen opened as JS opens it; the test plays the camera's part: each segment the
 * recorder is told to write gets a small MP4 made here, and the cover frame is registered.
 */
public class MediaRecorderActivityTest extends AppTestBase {

    /**
     * Built fresh in openRecorder for each test; view() and recordSegment look up views on it.
     */
    private MediaRecorderActivity activity;

    @Before
    public void openRecorder() {
        // The cameras must be registered before the screen is built, because the preview opens one
        // while the activity starts.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        startApp();
        // The Intent is taken from main's shadow instead of being built here, so its extras are
        // exactly what the module put in.
        bridge.callModule("SHVideoOperateModule", "startRecordActivityFromJS", "1500", "15000", "51200");
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), intent.getComponent().getClassName());
        // the record button's animations end at once, so only idleFor moves the screen's clock;
        // the 300 ms ticks start a frame after a click, so the waits below fall between ticks
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        // setup() runs create, start, post-create, resume and visible; idle() then drains what the
        // screen posted while it started.
        activity = Robolectric.buildActivity(MediaRecorderActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void clearDevices() {
        // These registrations live in static shadow state and would leak into the next test
        // without this reset.
        ShadowCamera.clearCameraInfo();
        ShadowMediaMetadataRetriever.reset();
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 1f));
    }

    @Test
    public void recordsTwoSegmentsAndFinishesToPublish() throws Exception {
        // The preview view keeps its camera in a private field, read here by reflection to prove
        // the preview was started.
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(view(R.id.sv_record_preview), "camera")).isPreviewing());
        assertEquals(View.VISIBLE, view(R.id.cb_record_camera_switcher).getVisibility());

        // 1350 ms on the screen's clock covers five 300 ms ticks, at about one frame after the
        // click and then +300, +600, +900 and +1200. The file written for it lasts 1500 ms.
        String first = recordSegment(1350, 1500);
        assertEquals("00:01", ((TextView) view(R.id.tv_record_time)).getText().toString());
        // 750 ms covers three ticks, while the file lasts 700 ms. The published duration counts
        // ticks, (5 + 3) × 300 = 2400, and the joined file adds file lengths, 1500 + 700 = 2200.
        String second = recordSegment(750, 700);
        // The finished video and its cover are expected next to the segments, named by everything
        // before the last underscore of a segment path.
        String base = first.substring(0, first.lastIndexOf('_'));
        // A frame at 100000 µs of the joined file is registered before finishing, so the cover can
        // be grabbed from it.
        ShadowMediaMetadataRetriever.addFrame(base + ".mp4", 100000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        view(R.id.iv_record_finish).performClick();
        // The publish Intent does not appear within the click, so the test waits for it for up to
        // 10 s.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallVideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        MediaItemVideo item = publish.getParcelableExtra("video_item");
        assertEquals(base + ".mp4", item.getMediaUrl());
        assertEquals(2200, durationMs(item.getMediaUrl()));
        // Joining removes both segment files.
        assertFalse(new File(first).exists() || new File(second).exists());
        assertEquals(base + ".jpg", item.getPicUrl());
        assertTrue(new File(item.getPicUrl()).length() > 0);
        // Size is the whole kilobyte count, using integer division by 1024.
        assertEquals(String.valueOf(new File(item.getMediaUrl()).length() / 1024), item.getSize());
        // 300 ms ticks: 5 + 3
        assertEquals(2400, item.getDuring());
        assertEquals(1, bridge.getEmittedEvents("nativeCallRnStaticsClickRecordFinish").size());
    }

    @Test
    public void shortcutFinderFindsTheViewsOnScreen() {
        // "$$" is private and is reached by reflection; it must return the same instance that
        // findViewById gives.
        View found = ReflectionHelpers.callInstanceMethod(activity, "$$", ClassParameter.from(int.class, R.id.tv_record_time));
        assertSame(view(R.id.tv_record_time), found);
    }

    @Test
    public void minimumGatesNextAndFinish() {
        // Recording starts and is never stopped. After 1050 ms four ticks have passed and next and
        // finish stay hidden; the next 300 ms brings the fifth tick (5 × 300 = 1500) and both
        // appear along with delete.
        view(R.id.iv_record_controller).performClick();
        idleFor(1050);
        assertEquals(View.GONE, view(R.id.iv_title_next).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.iv_record_finish).getVisibility());
        idleFor(300);
        assertEquals(View.VISIBLE, view(R.id.iv_title_next).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_record_finish).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_record_del).getVisibility());
    }

    @Test
    public void deleteAsksThenClearsTheRecording() throws Exception {
        recordSegment(1350, 1500);
        view(R.id.iv_record_del).performClick();
        assertEquals("确定删除该段视屏?", dialogText(R.id.tv_title));
        // In this dialog rl_right leaves the segment in place; rl_left below is the button that
        // confirms.
        clickDialog(R.id.rl_right);
        assertEquals(View.VISIBLE, view(R.id.iv_record_finish).getVisibility());

        view(R.id.iv_record_del).performClick();
        clickDialog(R.id.rl_left);
        assertEquals(View.GONE, view(R.id.iv_title_next).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.iv_record_finish).getVisibility());
        assertEquals("00:00", ((TextView) view(R.id.tv_record_time)).getText().toString());

        // what was deleted is not joined into the next finished video
        String kept = recordSegment(1350, 1800);
        String base = kept.substring(0, kept.lastIndexOf('_'));
        ShadowMediaMetadataRetriever.addFrame(base + ".mp4", 100000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The title bar's next button also finishes. The joined length of 1800 shows that only the
        // kept segment went in.
        view(R.id.iv_title_next).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals(1800, durationMs(base + ".mp4"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // rl_right keeps the screen open; rl_left finishes it.
        activity.onBackPressed();
        assertEquals("确定退出录制?", dialogText(R.id.tv_title));
        clickDialog(R.id.rl_right);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        clickDialog(R.id.rl_left);
        assertTrue(activity.isFinishing());
    }

    /**
     * Records one segment of recordMs on the screen's clock; the device writes segmentMs of video.
     */
    private String recordSegment(long recordMs, long segmentMs) throws IOException {
        // The output path is read after the start click, once the recorder has been given its
        // file.
        view(R.id.iv_record_controller).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(view(R.id.sv_record_preview), "mediaRecorder");
        String path = shadowOf(recorder).getOutputPath();
        idleFor(recordMs);
        view(R.id.iv_record_controller).performClick();
        // A single text line from 0 to segmentMs gives the file one track whose duration is
        // segmentMs.
        TextTrackImpl track = new TextTrackImpl();
        track.getSubs().add(new TextTrackImpl.Line(0, segmentMs, "frame"));
        Movie movie = new Movie();
        movie.addTrack(track);
        // The file is written after the stop click and before any finish, so joining finds a real
        // MP4 at the path the recorder was given.
        try (FileOutputStream out = new FileOutputStream(path)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return path;
    }

    private static long durationMs(String path) throws IOException {
        Track track = MovieCreator.build(path).getTracks().get(0);
        // Track units are converted to milliseconds; at a timescale of 1000, for example, 2200
        // units give 2200 ms.
        return track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static String dialogText(int id) {
        // The most recent dialog must exist and still be showing before its text is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Drains the main looper so the dismissal and whatever the click posted have both run
        // before the next assertion.
        idle();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due, which is
        // how the 300 ms ticks advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

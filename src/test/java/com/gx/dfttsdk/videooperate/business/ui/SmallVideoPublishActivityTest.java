/*
 * Tests the publish screen and the cover picker as the recording screen would open them, against a
 * local VideoApiServer. setUp starts the server and the app. It builds UploadVideoServer from the
 * service Intent the app started, writes a 64 KiB random video file and a blue JPEG cover, and
 * registers the video's length and two frames with the shadow player and retriever. AsyncTask work
 * is diverted into heldTasks, so covers are not cut until a test calls runHeldTasks. Every screen
 * opened through open() is recorded in screens and destroyed in tearDown, newest first, before the
 * service and the server stop. The tests check uploads through events emitted on the bridge and
 * records kept by the server.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerTags;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerUploadVideo;
import com.gx.dfttsdk.videooperate.business.service.UploadVideoServer;
import com.gx.dfttsdk.videooperate.business.utils.SHVideoOperateSharePref;
import com.gx.dfttsdk.videooperate.common.weidget.HorizontalListView;
import com.lannonex.shipin.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.VideoApiServer;

/**
 * The publish screen and the cover picker, opened with a "video_item" as the recording
 * screen opens them, against the server stand-in; the upload service runs as Android would run it.
 */
public class SmallVideoPublishActivityTest extends AppTestBase {

    /**
     * The bridge module name that both the login answer and the other calls go through.
     */
    private static final String MODULE = "SHVideoOperateModule";

    private VideoApiServer server;
    /**
     * Built from the Intent the app itself started, then created and given one start command
     * (flags 0, startId 1), so it runs as the app launched it.
     */
    private ServiceController<UploadVideoServer> service;
    /**
     * Screens are added in the order they open; tearDown walks the list backwards so the picker
     * goes before the publish screen that opened it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Filled by the overridden AsyncTask executor; nothing in it runs until runHeldTasks.
     */
    private final List<Runnable> heldTasks = new ArrayList<>();
    private File video;
    private File cover;

    @Before
    public void setUp() throws Exception {
        server = VideoApiServer.start();
        startApp();
        service = Robolectric.buildService(UploadVideoServer.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        video = new File(dir, "rec.mp4");
        // 64 × 1024 = 65536 bytes gives a size of "64" KB in openPublish, and 64 / 1024 = 0.0625
        // is shown as "0.06M".
        byte[] bytes = new byte[64 * 1024];
        // The fixed seed makes the video bytes the same on every run.
        new Random(3).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        cover = new File(dir, "rec.jpg");
        jpeg(Color.BLUE, cover);
        // the device's part: the player and the frame grabber know the recorded video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2200, 0));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2200");
        // Retriever times are in microseconds: red at 0.1 s and green at 1.1 s of the video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 100 * 1000L, frame(Color.RED));
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1100 * 1000L, frame(Color.GREEN));
        // frame cutting waits until a test lets it run
        ShadowPausedAsyncTask.overrideExecutor(heldTasks::add);
    }

    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed so that none outlives the test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        service.destroy();
        server.stop();
        ShadowMediaMetadataRetriever.reset();
    }

    @Test
    public void publishesWithTheChosenTagCoverAndTitle() throws Exception {
        // Stores user u1 before the screen opens, so publishing does not first ask JS to log in.
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "1", "u1", "Nick");
        SmallVideoPublishActivity publish = openPublish(cover.getPath(), true);
        // 2200 ms is shown as whole seconds, "00:02".
        assertEquals("00:02", text(publish, R.id.tv_during));
        assertEquals("0.06M", text(publish, R.id.tv_size));
        HorizontalListView tags = publish.findViewById(R.id.hlv_tags);
        // The first tag is selected before the user taps anything.
        assertEquals("[true, false, false, false]", selected(tags, R.id.tv_tag));
        // tags differ only in their id, title and type, and stay distinct in a set
        assertEquals(4, new HashSet<>(publish.getTagList()).size());
        tap(tags, 1);
        assertEquals("[false, true, false, false]", selected(tags, R.id.tv_tag));
        assertEquals("生活", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());

        // covers are cut in the background; until then the cover button only asks to wait
        publish.findViewById(R.id.tv_thumb_selected).performClick();
        // At this point the held tasks have not run, so the cover button only shows the toast.
        assertEquals("正在生成封面图，请等待...", ShadowToast.getTextOfLatestToast());
        // The cutting runs on real threads, so the button is clicked again on every poll until a
        // click starts the picker, for up to 5 s.
        runHeldTasks();
        waitFor(() -> {
            publish.findViewById(R.id.tv_thumb_selected).performClick();
            return shadowOf(publish).peekNextStartedActivity() != null;
        }, 5000);
        SmallVideoSelectThumbActivity picker = open(SmallVideoSelectThumbActivity.class, shadowOf(publish).getNextStartedActivity());
        HorizontalListView thumbs = picker.findViewById(R.id.hlv_thumb);
        // Lets the picker's list lay out its rows so selected() and tap() can find them.
        layout();
        // the current cover first and marked, then the two frames
        assertEquals("[true, false, false]", selected(thumbs, R.id.iv_status));
        tap(thumbs, 2);
        assertEquals("[false, false, true]", selected(thumbs, R.id.iv_status));
        String chosen = ((Type) thumbs.getAdapter().getItem(2)).getPicUrl();
        picker.findViewById(R.id.tv_publish).performClick();
        idle();
        assertTrue(picker.isFinishing());
        // Finishing the picker hands the chosen picture back to the publish screen's item.
        assertEquals(chosen, publish.getMediaItemVideo().getPicUrl());

        ((EditText) publish.findViewById(R.id.et_title)).setText("我的视频");
        publish.findViewById(R.id.tv_publish).performClick();
        // The second click comes right after the first; the end of the test shows that only one
        // upload success is emitted.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("上传中...", ShadowToast.getTextOfLatestToast());
        ServerUploadVideo posted = awaitPosted();
        assertEquals("我的视频", posted.title);
        // The upload key must be 32 lowercase hex characters.
        assertTrue(posted.key, posted.key.matches("[0-9a-f]{32}"));
        // The tag goes up as JSON; the tapped tag at index 1 is expected to carry the typepy
        // "shenghuo".
        assertEquals("shenghuo", new Gson().fromJson(posted.tagStr, ServerTags.class).typepy);
        assertEquals(chosen, posted.video.thumbPath);
        assertEquals(video.getPath(), posted.video.videoPath);
        // The server's stored cover must be byte for byte the file picked in the picker.
        assertArrayEquals(Files.readAllBytes(new File(chosen).toPath()), stored(posted.video.thumbUrl));
        assertTrue(publish.isFinishing());

        // the upload service took the JSON up and published it under the chosen tag and cover
        waitFor(() -> !bridge.getEmittedEvents("nativeCallRnUpdateUploadSuccess").isEmpty(), 15000);
        assertEquals(Collections.singletonList(posted.key), bridge.getEmittedEvents("nativeCallRnUpdateUploadSuccess"));
        // The first saved record must carry the title, the tapped tag's title, the uploaded cover
        // URL and the stored user.
        Map<String, String> saved = server.getSavedVideos().get(0);
        assertEquals(Arrays.asList("我的视频", "生活", posted.video.thumbUrl, "u1"),
                Arrays.asList(saved.get("title"), saved.get("mainType"), saved.get("coverUrl"), saved.get("userId")));
    }

    @Test
    public void withNoStoredUserAsksJsToLogInThenGoesOn() throws Exception {
        // No login answer has been given, so no user is stored when publish is clicked.
        SmallVideoPublishActivity publish = openPublish(cover.getPath(), true);
        ((EditText) publish.findViewById(R.id.et_title)).setText("标题");
        publish.findViewById(R.id.tv_publish).performClick();
        idle();
        // With no user, publishing asks JS for the login status, sending an empty string, and does
        // not post the video yet.
        assertEquals(Collections.singletonList(""), bridge.getEmittedEvents("nativeCallRnLoginStatus"));
        assertTrue(bridge.getEmittedEvents("nativeCallRnUpdateUploadVideo").isEmpty());

        // The login answer alone lets the held publish go on; the publish button is not clicked
        // again.
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "1", "u9", "Nick9");
        assertEquals("u9", SHVideoOperateSharePref.getUserId(publish));
        ServerUploadVideo posted = awaitPosted();
        assertEquals(cover.getPath(), posted.video.thumbPath);
        assertArrayEquals(Files.readAllBytes(cover.toPath()), stored(posted.video.thumbUrl));
        waitFor(() -> !bridge.getEmittedEvents("nativeCallRnUpdateUploadSuccess").isEmpty(), 15000);
    }

    @Test
    public void refusesAMissingTitleTagOrCover() throws Exception {
        // tags can't be had: the server is gone
        int port = server.getPort();
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Tags never arrive, so openPublish does not wait for them.
        SmallVideoPublishActivity noTags = openPublish(cover.getPath(), false);
        noTags.findViewById(R.id.tv_publish).performClick();
        // The checks run in order: empty title, whitespace-only title, then the tag.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) noTags.findViewById(R.id.et_title)).setText("  ");
        noTags.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) noTags.findViewById(R.id.et_title)).setText("标题");
        noTags.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择视频分类", ShadowToast.getTextOfLatestToast());

        server = VideoApiServer.start();
        // A null cover path fails its own check, which comes before any login request or
        // authorization request.
        SmallVideoPublishActivity noCover = openPublish(null, true);
        ((EditText) noCover.findViewById(R.id.et_title)).setText("标题");
        noCover.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择视频封面图", ShadowToast.getTextOfLatestToast());
        assertTrue(bridge.getEmittedEvents("nativeCallRnLoginStatus").isEmpty());
        // None of the server's requests may contain the authorization path.
        assertTrue(server.getRequests().stream().noneMatch(r -> r.contains("ucloud-authorize")));
    }

    /** Opens the publish screen with the item the recording screen hands over. */
    private SmallVideoPublishActivity openPublish(String coverPath, boolean awaitTags) throws Exception {
        // Builds the same item the recording screen hands over: path, cover, size in KB as text,
        // 2200 ms and the creation time.
        MediaItemVideo item = new MediaItemVideo();
        item.setMediaUrl(video.getPath());
        item.setPicUrl(coverPath);
        item.setSize(video.length() / 1024 + "");
        item.setDuring(2200);
        item.setCreateTime(System.currentTimeMillis() + "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoPublishActivity.class);
        intent.putExtra("video_item", item);
        SmallVideoPublishActivity publish = open(SmallVideoPublishActivity.class, intent);
        if (awaitTags) {
            HorizontalListView tags = publish.findViewById(R.id.hlv_tags);
            // The four tags come from the server asynchronously, so the test waits for up to 10 s
            // and then lays out the rows.
            waitFor(() -> tags.getAdapter().getCount() == 4, 10000);
            layout();
        }
        return publish;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the full start-up; the controller is kept so tearDown can destroy the
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private ServerUploadVideo awaitPosted() throws Exception {
        // The first payload of the upload event is a JSON string that is parsed into
        // ServerUploadVideo.
        waitFor(() -> !bridge.getEmittedEvents("nativeCallRnUpdateUploadVideo").isEmpty(), 15000);
        return new Gson().fromJson((String) bridge.getEmittedEvents("nativeCallRnUpdateUploadVideo").get(0), ServerUploadVideo.class);
    }

    private byte[] stored(String url) {
        // The server keeps files by name, so only the URL's last path segment is used.
        return server.getStoredFile(url.substring(url.lastIndexOf('/') + 1));
    }

    private void runHeldTasks() {
        // Iterates over a copy, so tasks added to heldTasks while these start are not part of this
        // loop.
        for (Runnable task : new ArrayList<>(heldTasks)) {
            // Each task gets its own thread, off the main looper, as background frame cutting
            // would run.
            new Thread(task).start();
        }
    }

    /** Lets the frame that lays out a changed list come. */
    private static void layout() {
        // 50 ms of main looper time is enough for the pending layout pass to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void tap(HorizontalListView list, int index) {
        View row = list.getChildAt(index);
        // The row's left and top are relative to the list, so x and y are the row's centre in the
        // list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down event and an up event at the same point 40 ms apart are read as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        layout();
    }

    /** The selected state each row shows. */
    private static String selected(HorizontalListView list, int markId) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Gives one entry per laid-out row, for example "[true, false, false]".
            states.add(list.getChildAt(i).findViewById(markId).isSelected());
        }
        return states.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap frame(int color) {
        // An 8 × 8 bitmap filled with one colour, so frames and covers can be told apart by their
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void jpeg(int color, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The colour is written as a JPEG at quality 90.
            frame(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}

/*
 * Runs the upload-and-publish flow that JS starts through SHVideoOperateModule. The running
 * UploadVideoServer service uploads the file to a local VideoApiServer, saves the video, and
 * reports progress, success or failure as bridge events. Each test checks those events, what the
 * server stored, the per-key status, and the stored upload list read back through the module's
 * callbacks.
 */
package com.gx.dfttsdk.videooperate.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerUploadVideo;
import com.gx.dfttsdk.videooperate.business.utils.SHVideoOperateSharePref;
import com.lannonex.shipin.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.VideoApiServer;

/**
 * The background upload and publish as JS starts it, against the server stand-in.
 */
public class UploadVideoServerTest extends AppTestBase {

    private static final String MODULE = "SHVideoOperateModule";
    private static final String LIST = "sh_video_operate_user_upload_list";
    /**
     * pic_cover.jpg is put on the server in setUp; none.jpg, used by the failure test, never is.
     */
    private static final String COVER_URL = "http://gxtest.ufile.ucloud.cn/pic_cover.jpg";

    private VideoApiServer server;
    private ServiceController<UploadVideoServer> service;
    private Application app;
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        // The server starts and holds the cover before startApp, and login is answered last so
        // uploads carry user u42 and Nick.
        server = VideoApiServer.start();
        server.putFile("pic_cover.jpg", new byte[]{1, 2, 3});
        startApp();
        app = RuntimeEnvironment.getApplication();
        startService();
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "1", "u42", "Nick");
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Null when setUp failed before the service was built.
            service.destroy();
        }
        server.stop();
    }

    /** Android's part: runs the service MainActivity.onResume asked for. */
    private void startService() {
        // startApp only records the service start; the test takes that intent and runs the service
        // itself with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoServer.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(UploadVideoServer.class, started).create().startCommand(0, 1);
    }

    @Test
    public void publishesVideoInBackgroundThenCacheIsCleared() throws Exception {
        File video = video("clip.mp4");
        bridge.callModule(MODULE, "requestPublishLocalVideo", uploadJson("k1", video, COVER_URL));
        // Waiting for either event lets a failure end the wait early and show up in the
        // assertions.
        waitFor(() -> !events("Success").isEmpty() || !events("Fail").isEmpty(), 15000);

        assertEquals(Collections.singletonList("k1"), events("Success"));
        List<Object> progress = events("VideoProgress");
        assertTrue(progress.toString(), progress.size() > 2);
        for (Object p : progress) {
            // Each progress event is the key, an underscore, and a fraction with one or two
            // decimals, or exactly 1.0 at the end.
            assertTrue(p.toString(), p.toString().matches("k1_(0\\.\\d\\d?|1\\.0)"));
        }
        assertEquals("k1_1.0", progress.get(progress.size() - 1));

        Map<String, String> saved = server.getSavedVideos().get(0);
        String src = saved.get("src");
        // The saved src ends in the stored file's name, so the bytes the server holds are compared
        // with the local file.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.getStoredFile(src.substring(src.lastIndexOf('/') + 1)));
        // Title and type name come from uploadJson's title and tagStr, and the user comes from the
        // login in setUp.
        assertEquals(Arrays.asList("标题", "搞笑", COVER_URL, "mp4", "u42", "Nick"), Arrays.asList(saved.get("title"),
                saved.get("mainType"), saved.get("coverUrl"), saved.get("videoType"), saved.get("userId"), saved.get("userName")));

        // the stored list and the key's status
        assertEquals("1", status("k1"));
        ServerUploadVideo stored = storedList().get(0);
        assertEquals(saved.get("id"), stored.video.id);
        assertEquals(src, stored.video.videoUrl);

        bridge.callModule(MODULE, "cleanLocalCache");
        // cleanLocalCache resets the key's status to -1, empties the list JSON to an empty string
        // and drops the stored user.
        assertEquals("-1", status("k1"));
        assertEquals("", listJson());
        assertNull(SHVideoOperateSharePref.getUser());
    }

    @Test
    public void failedPublishOrUploadStoresZeroAndTellsJs() throws Exception {
        // none.jpg was never put on the server, so this publish fails, status 0 is stored and no
        // video is saved.
        bridge.callModule(MODULE, "requestPublishLocalVideo", uploadJson("k2", video("a.mp4"), "http://gxtest.ufile.ucloud.cn/none.jpg"));
        waitFor(() -> !events("Fail").isEmpty(), 15000);
        assertEquals("0", status("k2"));
        assertTrue(server.getSavedVideos().isEmpty());

        int port = server.getPort();
        server.stop();
        // With the server stopped, routing HTTP through a proxy at its old port makes every
        // request fail to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        bridge.callModule(MODULE, "requestPublishLocalVideo", uploadJson("k3", video("b.mp4"), COVER_URL));
        waitFor(() -> events("Fail").size() == 2, 15000);
        assertEquals(Arrays.asList("k2", "k3"), events("Fail"));
        assertEquals("0", status("k3"));
        assertTrue(events("Success").isEmpty());
    }

    @Test
    public void startDropsStaleRecordsAndDoneOrVanishedVideosAreNotUploaded() throws Exception {
        // gone.mp4 is never written, so this record points at a missing file.
        String gone = uploadJson("gone", new File(app.getCacheDir(), "gone.mp4"), COVER_URL);
        String done = uploadJson("done", video("done.mp4"), COVER_URL);
        SHVideoOperateSharePref.setUserUploadData(app, LIST, "[" + gone + "," + done + "]");
        SHVideoOperateSharePref.setUserUploadDataStatus(app, "gone", "0");
        SHVideoOperateSharePref.setUserUploadDataStatus(app, "done", "1");
        // A second start command, with start id 2, prunes the stored list. The vanished video's
        // record is dropped and its status reset to -1, while the finished one stays.
        service.startCommand(0, 2);
        assertEquals(Collections.singletonList("done"), keys(storedList()));
        assertEquals("-1", status("gone"));

        bridge.callModule(MODULE, "requestPublishLocalVideo", gone);
        bridge.callModule(MODULE, "requestPublishLocalVideo", done);
        bridge.callModule(MODULE, "requestPublishLocalVideo", uploadJson("k4", video("c.mp4"), COVER_URL));
        waitFor(() -> !events("Success").isEmpty(), 15000);
        assertEquals(Collections.singletonList("k4"), events("Success"));
        // Only k4 is uploaded: one PUT, since gone's file is missing and done is already finished.
        assertEquals(1, server.getRequests().stream().filter(r -> r.startsWith("PUT")).count());
        assertEquals(Arrays.asList("done", "k4"), keys(storedList()));
        // No progress was reported for the skipped records.
        assertTrue(events("VideoProgress").stream().allMatch(p -> p.toString().startsWith("k4_")));
    }

    @Test
    public void onlyLoginStatusOneWithIdAndNameStoresTheUser() {
        bridge.callModule(MODULE, "cleanLocalCache");
        // A status other than 1, or an empty name, must not store a user.
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "0", "u7", "Nick");
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "1", "u7", "");
        assertNull(SHVideoOperateSharePref.getUser());
        bridge.callModule(MODULE, "responseLoginStatusFromJS", "1", "u7", "Nick");
        assertEquals("u7", SHVideoOperateSharePref.getUser().getId());
    }

    private List<Object> events(String name) {
        return bridge.getEmittedEvents("nativeCallRnUpdateUpload" + name);
    }

    private String status(String key) {
        final String[] out = new String[1];
        // out is read right after callModule returns, so the callback has to run during that call.
        bridge.callModule(MODULE, "getCurrentKeyPublishStatus", key, (com.facebook.react.bridge.Callback) a -> out[0] = (String) a[0]);
        return out[0];
    }

    private String listJson() {
        final String[] out = new String[1];
        bridge.callModule(MODULE, "getLocalCachePublishVideoListJson", (com.facebook.react.bridge.Callback) a -> out[0] = (String) a[0]);
        return out[0];
    }

    private List<ServerUploadVideo> storedList() {
        return gson.fromJson(listJson(), new TypeToken<List<ServerUploadVideo>>() { }.getType());
    }

    private static List<String> keys(List<ServerUploadVideo> list) {
        List<String> keys = new java.util.ArrayList<>();
        for (ServerUploadVideo v : list) {
            keys.add(v.key);
        }
        return keys;
    }

    private File video(String name) throws Exception {
        byte[] bytes = new byte[300 * 1024];
        // A fixed seed gives the same 300 KB of content every run.
        new Random(7).nextBytes(bytes);
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The JSON SmallVideoPublishPresenter.toUploadVideoJson builds once the cover is uploaded. */
    private String uploadJson(String key, File video, String thumbUrl) {
        ServerUploadVideo v = new ServerUploadVideo();
        v.videoPath = video.getPath();
        v.thumbUrl = thumbUrl;
        v.during = "3000";
        // size is the file length in bytes, as text.
        v.size = String.valueOf(video.length());
        ServerUploadVideo upload = new ServerUploadVideo();
        upload.key = key;
        upload.title = "标题";
        upload.tagStr = "{\"type\":\"1\",\"typepy\":\"gaoxiao\",\"typename\":\"搞笑\"}";
        upload.video = v;
        return gson.toJson(upload);
    }
}

package com.lannonex.shipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.facebook.react.bridge.Callback;
import com.gx.dfttsdk.videooperate.business.service.UploadVideoServer;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.VideoApiServer;

/** The app shell's jobs: install and wake-up data, analytics, InterfaceTool and the APK update. */
public class AppShellJobsTest extends AppTestBase {

    private VideoApiServer server;

    @After
    public void cleanUp() throws Exception {
        // FileProvider keeps the roots it read (external storage included) across tests, while
        // Robolectric gives each test its own external storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty("openinstall.channel");
        System.clearProperty("openinstall.data");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void installDataReachesJsAndAnalyticsThenWakeUpDataFromNewIntent() throws Exception {
        System.setProperty("openinstall.channel", "store-7");
        System.setProperty("openinstall.data", "{\"inviter\":\"u42\"}");
        startApp();

        bridge.callModule("SHOpenInstallModule", "openInstallModuleCreate");
        idle();

        List<Object> installs = bridge.getEmittedEvents("nativeCallRnNotifyInstallFinish");
        assertEquals(1, installs.size());
        JSONObject install = new JSONObject((String) installs.get(0));
        assertEquals("store-7", install.getString("channelCode"));
        assertEquals("{\"inviter\":\"u42\"}", install.getString("bindData"));
        assertEquals("store-7", MobclickAgent.getConfig().channelId);
        // The launcher Intent carries no wake-up link.
        assertTrue(bridge.getEmittedEvents("nativeCallRnNotifyAppWakeUp").isEmpty());

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("maoshi://open?channel=link-3&data=vid%3D9")));
        idle();

        List<Object> wakeUps = bridge.getEmittedEvents("nativeCallRnNotifyAppWakeUp");
        assertEquals(1, wakeUps.size());
        JSONObject wakeUp = new JSONObject((String) wakeUps.get(0));
        assertEquals("link-3", wakeUp.getString("channelCode"));
        assertEquals("vid=9", wakeUp.getString("bindData"));
    }

    @Test
    public void resumeAndPauseReportToAnalyticsAndResumeStartsUploadService() {
        startApp();
        List<String> reports = MobclickAgent.getReports();
        assertEquals("onResume " + MainActivity.class.getName(), reports.get(reports.size() - 1));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoServer.class.getName(), service.getComponent().getClassName());

        main.pause();
        assertEquals("onPause " + MainActivity.class.getName(), reports.get(reports.size() - 1));
        main.resume();
    }

    @Test
    public void packageNameJsonCarriesCodeTheKeyHolderCanCheck() throws Exception {
        startApp();
        final List<Object> answers = new ArrayList<>();
        Callback callback = args -> answers.add(args[0]);
        bridge.callModule("InterfaceTool", "getPackageName", "1700000000", "qid-7", callback);
        bridge.callModule("InterfaceTool", "getPackageName", "1700000001", "qid-7", callback);

        JSONObject first = new JSONObject((String) answers.get(0));
        JSONObject second = new JSONObject((String) answers.get(1));
        assertEquals("com.lannonex.shipin", first.getString("packageName"));
        assertEquals("1700000000", first.getString("ts"));
        assertEquals("qid-7", first.getString("appqid"));
        assertEquals(md5("com.lannonex.shipin" + "1700000000" + "qid-7" + "YOUR_ENCODE_KEY"), first.getString("code"));
        assertNotEquals(first.getString("code"), second.getString("code"));
    }

    @Test
    public void updateApkDownloadsIntoMopshipinAndStartsInstallThroughFileProvider() throws Exception {
        server = VideoApiServer.start();
        byte[] apk = "PK\u0003\u0004 new version".getBytes(StandardCharsets.UTF_8);
        server.putFile("app/shipin-1.5.0.apk", apk);
        startApp();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        bridge.callModule("InterfaceTool", "updateApk", "http://videoapi.example/app/shipin-1.5.0.apk", (Callback) args -> { });
        waitFor(() -> app.peekNextStartedActivity() != null, 10000);

        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.lannonex.shipin.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(Environment.getExternalStorageDirectory(), "mopshipin/shipin-1.5.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertTrue(install.getData().getPath().endsWith("/mopshipin/shipin-1.5.0.apk"));
    }

    @Test
    public void failingDownloadIsRetriedFiveTimesAndRecoversWhenTheFileAppears() throws Exception {
        server = VideoApiServer.start();
        startApp();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Callback ignored = args -> { };

        bridge.callModule("InterfaceTool", "updateApk", "http://videoapi.example/app/gone.apk", ignored);
        waitFor(() -> gets("/app/gone.apk") >= 6, 10000);
        Thread.sleep(300);
        idle();
        assertEquals(6, gets("/app/gone.apk"));
        assertNull(app.getNextStartedActivity());

        bridge.callModule("InterfaceTool", "updateApk", "http://videoapi.example/app/late.apk", ignored);
        waitFor(() -> gets("/app/late.apk") >= 2, 10000);
        server.putFile("app/late.apk", new byte[]{1, 2, 3});
        waitFor(() -> app.peekNextStartedActivity() != null, 10000);
        assertEquals(3, gets("/app/late.apk"));
    }

    private int gets(String path) {
        return Collections.frequency(server.getRequests(), "GET " + path);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

/*
 * Exercises MediaPickerActivity end to end under Robolectric. FakeMediaStore answers MediaStore
 * queries with the rows addVideo adds, and ShadowMediaPlayer is told each video's duration and
 * reports every player created. Controllers opened through open are torn down newest first after
 * each test. The first test goes from JS through the recorder screen to the picker and on to the
 * publish screen; the second opens the picker with given items and checks each validation message.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.presenter.MediaOptions;
import com.lannonex.shipin.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerActivityTest extends AppTestBase {

    private static final long MB = 1024 * 1024;

    /** The device's MediaStore for the test: the videos it holds, in the order they were added. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; tests clear it before adding
         * rows.
         */
        static final List<ContentValues> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds rows in insertion order for exactly the requested columns, with null for any
            // the row lacks. selection and sortOrder are ignored, so the newest-first order and
            // the dropped long video seen in the grid come from the app, not from here.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues video : videos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = video.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opened controllers, kept so closeScreens can destroy them; players records each
     * ShadowMediaPlayer as it is created, so the last entry is the current preview.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @After
    public void closeScreens() {
        // Reverse order pauses, stops and destroys the last-opened screen first, so the picker
        // closes before the recorder under it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        idle();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible; the idle then lets posted work finish
        // before the test reads views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static void addVideo(long id, String path, long bytes, int durationMs, long dateAddedS) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("_size", bytes);
        values.put("duration", durationMs);
        values.put("date_added", dateAddedS);
        FakeMediaStore.videos.add(values);
        // Registers the duration with ShadowMediaPlayer so a player opened on this path can be
        // prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(GridView grid, int position) {
        // getChildAt counts from the first visible row, so the adapter position is shifted by it.
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(row, position, grid.getItemIdAtPosition(position));
        idle();
    }

    private ShadowMediaPlayer player() {
        return players.get(players.size() - 1);
    }

    @Test
    public void picksALocalVideoFromTheRecorderAndOpensThePublishScreenWithIt() throws Exception {
        FakeMediaStore.videos.clear();
        addVideo(1, "/sdcard/DCIM/older.mp4", 3 * MB, 8000, 1599998400L);  // 2020-09-13 12:00 UTC
        addVideo(2, "/sdcard/DCIM/newer.mp4", 2 * MB, 5200, 1699963200L);  // 2023-11-14 12:00 UTC
        addVideo(3, "/sdcard/DCIM/long.mp4", MB, 60000, 1700000000L);      // past the maximum: not listed
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The listener fills players as the picker creates each MediaPlayer.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        startApp();
        bridge.callModule("SHVideoOperateModule", "startRecordActivityFromJS", "1500", "15000", "51200");
        final MediaRecorderActivity recorder = open(MediaRecorderActivity.class, shadowOf(main.get()).getNextStartedActivity());
        final Intent[] pickerIntent = new Intent[1];
        // Keeps clicking until an intent is started, capturing it through the one-element array
        // the lambda can write.
        waitFor(() -> {
            // Until the local scan is done the input button only toasts.
            recorder.findViewById(R.id.iv_record_input).performClick();
            pickerIntent[0] = shadowOf(recorder).getNextStartedActivity();
            return pickerIntent[0] != null;
        }, 5000);
        assertEquals(MediaPickerActivity.class.getName(), pickerIntent[0].getComponent().getClassName());

        MediaPickerActivity picker = open(MediaPickerActivity.class, pickerIntent[0]);
        GridView grid = picker.findViewById(R.id.grid);
        // Three rows were added but only two are listed: the 60-second video is left out.
        assertEquals(2, grid.getAdapter().getCount());
        View newest = grid.getChildAt(0);
        // 5200 ms shows as 00:05 with the part-second dropped; 2 MB shows as 2.00M.
        assertEquals("00:05", text(newest, R.id.tv_during));
        assertEquals("2.00M", text(newest, R.id.tv_size));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_size).getVisibility());
        assertEquals("2023-11-14", text(newest, R.id.tv_date));
        // Row 0 is the newer video though it was added second, so the grid sorts newest first.
        assertEquals("2020-09-13", text(grid.getChildAt(1), R.id.tv_date));
        // The newest is selected at first and plays in the preview.
        assertEquals(DataSource.toDataSource("/sdcard/DCIM/newer.mp4"), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        tap(grid, 1);
        ShadowMediaPlayer older = player();
        assertEquals(DataSource.toDataSource("/sdcard/DCIM/older.mp4"), older.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, older.getState());
        // Selecting another row ends the first player, so each selection gets a new player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        View play = picker.findViewById(R.id.iv_play);
        assertEquals(View.GONE, play.getVisibility());
        // Tapping the preview pauses and shows the play icon in its selected state; tapping the
        // icon resumes and hides it.
        picker.findViewById(R.id.player_box).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, older.getState());
        assertTrue(play.isSelected() && play.getVisibility() == View.VISIBLE);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, older.getState());
        assertFalse(play.getVisibility() == View.VISIBLE);

        picker.findViewById(R.id.tv_finish).performClick();
        idle();
        // The publish screen is started from the recorder, so the intent is read from its shadow,
        // not the picker's.
        Intent publish = shadowOf(recorder).getNextStartedActivity();
        assertEquals(SmallVideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        MediaItemVideo video = publish.getParcelableExtra("video_item");
        assertEquals("/sdcard/DCIM/older.mp4", video.getMediaUrl());
        // Size is passed in KB: 3 MB is 3 * 1024 * 1024 bytes / 1024 = 3072.
        assertEquals("3072", video.getSize());
        assertEquals(8000, video.getDuring());
        // Finishing also sends one statistics event to JS.
        assertEquals(1, bridge.getEmittedEvents("nativeCallRnStaticsClickRecordFinish").size());

        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /**
     * Builds an item directly, with the size as a KB string, for localMediaItemVideo.
     */
    private static MediaItemVideo item(long during, String sizeKB) {
        MediaItemVideo item = new MediaItemVideo();
        item.setDuring(during);
        item.setSize(sizeKB);
        item.setMediaType(MediaItemVideo.VIDEO);
        return item;
    }

    @Test
    public void refusesEachInvalidVideoWithItsMessageAndAnEmptyChoiceWithAToast() {
        ArrayList<MediaItemVideo> items = new ArrayList<>();
        items.add(item(11000, "512"));  // a second or more past the 10 s maximum
        items.add(item(1000, "512"));
        items.add(item(5000, "0"));
        items.add(item(5000, "2048"));
        items.add(item(5000, "50"));
        // There is one item per check, in the order of these messages. The limits below are 2 to
        // 10 seconds and 100 to 1024 KB. The size messages show them in MB: 1024 KB is 1.00M, and
        // 100 KB is 0.10M after rounding 0.0977.
        String[] messages = {"视频时长不能超过10秒", "视频时长不能少于2秒", "无法获取视频大小",
                "视频大小不能超过1.00M", "视频大小不能小于0.10M"};
        MediaOptions options = new MediaOptions.Builder().setMinVideoDuration(2000).setMaxVideoDuration(10000)
                .setMaxSize(1024).setMinSize(100).localMediaItemVideo(items).build();

        startApp();
        MediaPickerActivity.open(main.get(), options);
        // MediaPickerActivity.open only records the start on main, so the intent is taken from
        // main's shadow and opened here.
        MediaPickerActivity picker = open(MediaPickerActivity.class, shadowOf(main.get()).getNextStartedActivity());
        GridView grid = picker.findViewById(R.id.grid);
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) {
                tap(grid, i);  // the first is selected at first
            }
            picker.findViewById(R.id.tv_finish).performClick();
            idle();
            assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Each dialog is dismissed so the next finish click opens a fresh one that
            // getLatestAlertDialog returns.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            idle();
        }
        tap(grid, messages.length - 1);  // unselects the last
        picker.findViewById(R.id.tv_finish).performClick();
        // With nothing selected, finish shows a toast instead of a dialog.
        assertEquals("请选择视频~", ShadowToast.getTextOfLatestToast());
    }
}

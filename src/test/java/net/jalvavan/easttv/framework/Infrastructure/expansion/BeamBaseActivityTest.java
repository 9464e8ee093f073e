package net.jalvavan.easttv.framework.Infrastructure.expansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.business.presenter.SmallVideoSelectThumbPresenter;
import com.gx.dfttsdk.videooperate.business.ui.SmallVideoSelectThumbActivity;
import com.lannonex.shipin.AppTestBase;

import net.jalvavan.easttv.framework.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class BeamBaseActivityTest extends AppTestBase {

    /**
     * The cover picker, opened with the extras the publish screen sends: its presenter is made from
     * @RequiresPresenter, bound to the screen and driven through create, resume and destroy, and the
     * screen enters and leaves AppManager's stack through the SDK's lifecycle delegate.
     */
    @Test
    public void screenDrivesItsPresenterAndBackLeavesTheStackAsFound() {
        startApp();
        String stackBefore = AppManager.getAppManager().getStackInfo();
        ArrayList<Type> thumbs = new ArrayList<>();
        for (String url : new String[]{"file:///sdcard/t0.jpg", "file:///sdcard/t1.jpg"}) {
            Type type = new Type();
            type.setPicUrl(url);
            thumbs.add(type);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoSelectThumbActivity.class)
                .putExtra("video_uri", "/sdcard/v.mp4")
                .putExtra("video_thumb_uri", "file:///sdcard/t1.jpg")
                .putParcelableArrayListExtra("video_thumb_uri_list", thumbs);
        ActivityController<SmallVideoSelectThumbActivity> screen =
                Robolectric.buildActivity(SmallVideoSelectThumbActivity.class, intent).setup();
        SmallVideoSelectThumbActivity activity = screen.get();
        SmallVideoSelectThumbPresenter presenter = activity.getPresenter();

        assertSame(activity, presenter.getView());
        // initData asked the presenter to restore the chosen cover on the screen's own list
        assertTrue(activity.getThumbList().get(1).isSelected());
        assertTrue("onResume registers the presenter", EventBus.getDefault().isRegistered(presenter));
        assertTrue(AppManager.getAppManager().getStackInfo().contains(SmallVideoSelectThumbActivity.class.getName()));
        assertSame(activity, activity.getParentView().getContext());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        assertFalse("onDestroy unregisters the presenter", EventBus.getDefault().isRegistered(presenter));
        assertEquals(stackBefore, AppManager.getAppManager().getStackInfo());
    }
}

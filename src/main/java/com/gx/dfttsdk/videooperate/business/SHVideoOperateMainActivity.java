/*
 * React Native host screen; the component name it returns must match the name registered on the
 * JavaScript side. On creation it paints the status bar black, registers itself with the app's
 * activity stack and clears the local recording cache. Each time it comes back to the foreground
 * it asks the module singleton to start the upload service.
 */
package com.gx.dfttsdk.videooperate.business;

import android.graphics.Color;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.gx.dfttsdk.videooperate.common.record.RecordCacheHelp;
import com.gx.dfttsdk.videooperate.common.systembar.Eyes;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;

import net.jalvavan.easttv.framework.utils.AppManager;

/**
 * Description: 主模块入口
 */
public class SHVideoOperateMainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "SHVideoOperateMainActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBar();
        AppManager.getAppManager().addActivity(this);

        // 清除缓存
        RecordCacheHelp.getInstance().clearLocalCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first launch, so the start request repeats whenever
        // the user returns to this screen.
        SHVideoOperate.getInstance().startUploadService(this);
    }

    private void setSystemBar() {
        Eyes.setStatusBarColor(this, Color.BLACK);
    }
}

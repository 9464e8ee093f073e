/*
 * Hosts the React Native component "maoshi" and links application start-up to OpenInstall and
 * Umeng. The activity subscribes to the default EventBus on resume and unsubscribes on destroy.
 * Because the subscription is sticky, an "EB_APPLICATION_CREATE_CALLED" string posted as sticky
 * before registration still arrives. That event marks initialisation done, starts OpenInstall with
 * the launch intent and asks for wake-up data. From then on onNewIntent forwards each new intent
 * to getWakeUp directly, and OpenInstall's install callback hands the channel to
 * MainApplication.initUM.
 */
package com.lannonex.shipin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.gx.dfttsdk.shopeninstall.reactnative.SHOpenInstall;
import com.gx.dfttsdk.videooperate.common.systembar.Eyes;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;
import com.lannonex.shipin.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ReactActivity {

    private String TAG = "MainActivity";
    protected EventBus eventBus = EventBus.getDefault();
    /**
     * Guards onNewIntent: until the event handler sets this, a new intent is only stored for
     * later.
     */
    private boolean isApplicationInitSuccess = false;
    // onNewIntent回调对象
    private Intent onNewIntent;

    /**
     * Returns the name of the main component registered from JavaScript. This is
     * used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "maoshi";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked because onResume runs on every return to the foreground and EventBus rejects
        // registering the same subscriber twice.
        if(!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        MobclickAgent.onResume(this);
        // Runs on every resume, not only the first.
        SHVideoOperate.getInstance().startUploadService(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     *  在不退出app情况下 从外部调起app，会回调onNewIntent方法
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.onNewIntent = intent;
        if(isApplicationInitSuccess && this.onNewIntent != null) {
            SHOpenInstall.getInstance().getWakeUp(this.onNewIntent,null);
        }
    }

    /**************************================ EventBus事件处理区 START ================*****/
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEventMainThread(Object customerEvent){
        if (customerEvent != null){
            String msgType = null;
            // Any non-String event leaves msgType null, which StringUtils.isEmpty treats as empty,
            // so the event is ignored.
            if (customerEvent instanceof String)
                msgType = (String)customerEvent;
            if(!StringUtils.isEmpty(msgType)){
                switch (msgType){
                    // this.onNewIntent is whatever intent arrived earlier, or null if none did.
                    case "EB_APPLICATION_CREATE_CALLED":
                        // 对应MainApplication的onCreated回调
                        isApplicationInitSuccess = true;
                        // 初始化openinstall SDK
                        initOpenInstall();
                        // 取得唤醒数据
                        SHOpenInstall.getInstance().getWakeUp(this.onNewIntent,null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void initOpenInstall()  {
        // getIntent() supplies the intent that launched the activity, not one delivered later
        // through onNewIntent.
        SHOpenInstall.getInstance().initOpenInstall(this.getIntent(),new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                String channel = null;
                // Without appData the channel stays null, and initUM is still called with it.
                if(appData != null){
                    channel = appData.getChannel();
                }
                // 此处拿到channel值，可赋给umeng进行初始化
                LogUtil.e(TAG,"channel>>" + channel);
                MainApplication.initUM(MainActivity.this,channel);
            }
        });
    }
    /**************************================ EventBus事件处理区 E N D ================*****/

}

/*
 * Builds the parameters attached to every network request and registers them with OkHttpUtils. It
 * records the package name, the app version name and code, the OS name and release, and the device
 * model. Call initCommonNetParams once the Application is available, before the requests that
 * should carry these values.
 */
package com.gx.dfttsdk.videooperate.global;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

/**
 * 网络公共参数：每个请求都带上应用与设备信息
 */
public class SHVideoOperateNetConfig {

    private static SHVideoOperateNetConfig mInstance;

    private SHVideoOperateNetConfig() {
    }

    public static SHVideoOperateNetConfig getInstance() {
        if (mInstance == null) {
            synchronized (SHVideoOperateNetConfig.class) {
                if (mInstance == null) {
                    mInstance = new SHVideoOperateNetConfig();
                }
            }
        }
        return mInstance;
    }

    public void initCommonNetParams(Application application) {
        HttpParams params = new HttpParams();
        params.put("pkg", application.getPackageName());
        try {
            // If the package lookup fails, appver and appvercode are left out and the other
            // parameters are still added.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            params.put("appver", info.versionName);
            // versionCode is an int, so it is turned into a string for the parameter map.
            params.put("appvercode", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        params.put("os", "Android");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL);
        OkHttpUtils.getInstance().addCommonParams(params);
    }
}

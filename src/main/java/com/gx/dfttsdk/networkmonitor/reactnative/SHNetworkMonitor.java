/*
 * Process-wide entry point that holds the Application, the debug flag and the React package, and
 * hands native network-type changes on to the RN module. init configures logging from the
 * Application, and initLog reads its package name, so a null Application would fail there.
 * notifyNetworkChanged looks the module up through the package on each call and drops the event
 * when no package or module is available, so changes reported before
 * setShNetworkMonitorReactPackage are lost.
 */
package com.gx.dfttsdk.networkmonitor.reactnative;

import android.app.Application;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import com.gx.dfttsdk.shopeninstall.common.log.logutils.LogConfigImpl;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

/**
 * 网络状态管理工具最外层包装类
 */

public class SHNetworkMonitor {

    //debug调试常量
    private boolean debug=false;

    //全局实例化
    private Application application;
    private static SHNetworkMonitor mInstance;

    //接口对象，供rn调用
    private SHNetworkMonitorReactPackage shNetworkMonitorReactPackage;

    private SHNetworkMonitor() {};

    public static SHNetworkMonitor getInstance() {
        if (mInstance == null) {
            synchronized (SHNetworkMonitor.class) {
                if (mInstance == null) {
                    mInstance = new SHNetworkMonitor();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化，保存全局Application和调试开关
     * @param application
     * @param debug
     */
    public void init(Application application, boolean debug){
        this.application=application;
        this.debug=debug;
        // debug is assigned first because initLog reads the field to switch log output, borders
        // and class names on or off.
        initLog(application);
    }

    private void initLog(Application application) {
        LogUtils.getLogConfig()
                .configAllowLog(debug)//是否输出日志
                .configTagPrefix(application.getPackageName())
                .configShowBorders(debug)
                .configAllowClassName(debug)
                .configLevel(LogConfigImpl.LEVEL_VERBOSE);
    }

    /**
     * 需要在rn端进行配置,供RN端调用
     * shNetworkMonitorReactPackage
     */
    public SHNetworkMonitorReactPackage getShNetworkMonitorReactPackage() {
        return shNetworkMonitorReactPackage;
    }

    public void setShNetworkMonitorReactPackage(SHNetworkMonitorReactPackage shNetworkMonitorReactPackage) {
        this.shNetworkMonitorReactPackage = shNetworkMonitorReactPackage;
        // Logs at warn level whether a null package was set, which would silence every later
        // network-change notification.
        LogUtils.w("shNetworkMonitorReactPackage == null>>"+
                (shNetworkMonitorReactPackage == null));
    }

    public SHNetworkMonitorModule getShNetworkMonitorModule() {
        // Reads the module field of the stored package; null when no package has been set.
        return Utils.isEmpty(shNetworkMonitorReactPackage)?null:shNetworkMonitorReactPackage.shNetworkMonitorModule;
    }

    //获取当前APP的运行环境;
    public Application getContext() {
        return application;
    }

    public void notifyNetworkChanged(String connectionType) {
        SHNetworkMonitorModule shNetworkMonitorModule = getShNetworkMonitorModule();
        if(!Utils.isEmpty(shNetworkMonitorModule)){
            shNetworkMonitorModule.nativeCallRnNotifyNetworkChanged(connectionType);
        }
    }
}

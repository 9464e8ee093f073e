/*
 * Registers the network monitor native module with React Native. createNativeModules builds a new
 * SHNetworkMonitorModule for the given context and keeps it in a public field.
 */
package com.gx.dfttsdk.networkmonitor.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 供RN注册的包，创建并持有SHNetworkMonitorModule
 */
public class SHNetworkMonitorReactPackage implements ReactPackage {

    /**
     * Null until createNativeModules runs, and replaced each time it runs.
     */
    public SHNetworkMonitorModule shNetworkMonitorModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        shNetworkMonitorModule = new SHNetworkMonitorModule(reactContext);
        return Collections.<NativeModule>singletonList(shNetworkMonitorModule);
    }
}

/*
 * Registers the open-install native module with React Native. createNativeModules builds a new
 * SHOpenInstallModule for the context and keeps it in a public field.
 */
package com.gx.dfttsdk.shopeninstall.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 供RN注册的包，创建并持有SHOpenInstallModule
 */
public class SHOpenInstallReactPackage implements ReactPackage {

    /**
     * Null until createNativeModules runs.
     */
    public SHOpenInstallModule shOpenInstallModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        shOpenInstallModule = new SHOpenInstallModule(reactContext);
        return Collections.<NativeModule>singletonList(shOpenInstallModule);
    }
}

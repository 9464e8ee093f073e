/*
 * Registers a single native module with React Native and keeps a reference to it in a public
 * field, so native code can reach the same module instance that the bridge uses.
 */
package com.gx.dfttsdk.videooperate.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 供RN注册的包，创建并持有SHVideoOperateModule
 */
public class SHVideoOperateReactPackage implements ReactPackage {

    /**
     * Null until createNativeModules runs, and replaced with a new module each time that method is
     * called.
     */
    public SHVideoOperateModule shVideoOperateModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        shVideoOperateModule = new SHVideoOperateModule(reactContext);
        return Collections.<NativeModule>singletonList(shVideoOperateModule);
    }
}

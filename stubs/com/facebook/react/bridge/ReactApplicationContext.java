/*
 * Stand-in for React Native's ReactApplicationContext, the bridge between JS and the native
 * modules. callModule invokes a module's @ReactMethod by module and method name, as JS does, and
 * every event emitted through RCTDeviceEventEmitter is kept in order, as JS would receive it.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {

    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<Object[]> emittedEvents = Collections.synchronizedList(new ArrayList<Object[]>());
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base.getApplicationContext() == null ? base : base.getApplicationContext());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public Map<String, NativeModule> getNativeModules() {
        return nativeModules;
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("no JS module " + jsInterface.getName());
        }
        return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (eventName, data) ->
                emittedEvents.add(new Object[]{eventName, data});
    }

    /**
     * Calls the @ReactMethod methodName of the module JS knows as moduleName with these arguments.
     */
    public void callModule(String moduleName, String methodName, Object... args) {
        NativeModule module = nativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(module, args);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("no @ReactMethod " + moduleName + "." + methodName);
    }

    /**
     * The data of each event emitted under eventName so far, oldest first.
     */
    public List<Object> getEmittedEvents(String eventName) {
        List<Object> data = new ArrayList<>();
        synchronized (emittedEvents) {
            for (Object[] event : emittedEvents) {
                if (event[0].equals(eventName)) {
                    data.add(event[1]);
                }
            }
        }
        return data;
    }
}

package com.lannonex.shipin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Starts the app as Android does (the manifest's MainApplication, then the launcher MainActivity)
 * and hands a test the React Native bridge the app's modules are registered on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> main;
    protected ReactApplicationContext bridge;

    protected void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
        idle();
    }

    @After
    public void stopApp() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until done answers true, for work on background threads; fails after
     * timeoutMs.
     */
    protected static void waitFor(Callable<Boolean> done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }
}

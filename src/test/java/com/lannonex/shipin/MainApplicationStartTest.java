package com.lannonex.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does and prints what started and which native modules JS can
 * reach; README's start command runs this.
 */
public class MainApplicationStartTest extends AppTestBase {

    @Test
    public void startsApplicationAndLauncherWithModulesOnTheBridge() {
        startApp();
        MainActivity activity = main.get();
        String component = ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName() + " showing component \"" + component + "\"");
        System.out.println("Native modules JS can reach: " + bridge.getNativeModules().keySet());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals("maoshi", component);
        assertTrue(bridge.getNativeModules().keySet().containsAll(java.util.Arrays.asList(
                "SHVideoOperateModule", "SHNetworkMonitorModule", "SHOpenInstallModule", "InterfaceTool")));
    }
}

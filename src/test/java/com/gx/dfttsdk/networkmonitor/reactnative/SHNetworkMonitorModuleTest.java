/*
 * Drives SHNetworkMonitorModule through the test bridge and reads the events it emits to JS.
 * Connectivity changes are faked by setting Robolectric's active NetworkInfo and sending
 * CONNECTIVITY_ACTION broadcasts. Bandwidth is faked by raising the total received-bytes counter
 * while the main looper advances one second at a time. Each test creates the monitor before
 * opening it, and close and destroy are checked as separate steps.
 */
package com.gx.dfttsdk.networkmonitor.reactnative;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lannonex.shipin.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.List;

public class SHNetworkMonitorModuleTest extends AppTestBase {

    private static final String MODULE = "SHNetworkMonitorModule";
    private static final String CHANGED = "nativeCallRnNotifyNetworkChanged";
    private static final String QUALITY = "nativeCallRnNotifyNetworkQuality";

    /**
     * Running total of received bytes; TrafficStats reports a cumulative count, so each simulated
     * second adds to it instead of replacing it.
     */
    private int rxBytes;

    @After
    public void closeMonitor() {
        // Guarded because a test that failed in startApp leaves no bridge.
        if (bridge != null) {
            bridge.callModule(MODULE, "closeNetworkMonitor");
            bridge.callModule(MODULE, "destoryNetworkMonitor");
        }
    }

    @Test
    public void activeNetworkChangesReachJs() throws Exception {
        startApp();
        setActive(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        bridge.callModule(MODULE, "createNetworkMonitor");
        bridge.callModule(MODULE, "openNetworkMonitor");
        // Opening reports the current network once; waiting for that first event keeps it from
        // racing the changes below.
        waitFor(() -> events(CHANGED).size() == 1, 5000);

        setActive(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        broadcast(null);
        setActive(network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
        broadcast(null);
        // the last network went away: no active network, the broadcast names the lost one
        setActive(null);
        broadcast(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        // Four active states, counting the Wi-Fi one seen at opening, produce only three events,
        // so one of these steps must emit nothing.
        assertEquals(asList("1", "2", "-1"), events(CHANGED));
    }

    @Test
    public void qualityFollowsSampledBandwidth() {
        startApp();
        ShadowTrafficStats.setTotalRxBytes(rxBytes);
        bridge.callModule(MODULE, "createNetworkMonitor");
        bridge.callModule(MODULE, "openNetworkQualityMonitor");
        // Opening the quality monitor emits -1 straight away, before any bytes are sampled.
        assertEquals(asList("-1"), events(QUALITY));

        receive(100, 1);   // kbps, seconds
        assertEquals(asList("-1", "1"), events(QUALITY));
        // the average climbs from 100 towards 4000 kbps through every band
        receive(4000, 15);
        // Each band change is emitted once, so fifteen seconds at 4000 kbps add exactly one event
        // per band crossed.
        assertEquals(asList("-1", "1", "2", "3", "4"), events(QUALITY));
    }

    @Test
    public void closeStopsBothAndDestroyResetsQuality() throws Exception {
        startApp();
        ShadowTrafficStats.setTotalRxBytes(rxBytes);
        bridge.callModule(MODULE, "createNetworkMonitor");
        bridge.callModule(MODULE, "openNetworkMonitor");
        bridge.callModule(MODULE, "openNetworkQualityMonitor");
        waitFor(() -> events(CHANGED).size() == 1, 5000);
        receive(100, 1);

        // After close, neither the Wi-Fi broadcast nor three fast seconds may emit anything.
        bridge.callModule(MODULE, "closeNetworkMonitor");
        setActive(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        broadcast(null);
        receive(4000, 3);
        assertEquals(1, events(CHANGED).size());
        assertEquals(asList("-1", "1"), events(QUALITY));

        bridge.callModule(MODULE, "destoryNetworkMonitor");
        // Without a new createNetworkMonitor, opening the quality monitor after destroy only emits
        // -1, and further bytes add nothing.
        bridge.callModule(MODULE, "openNetworkQualityMonitor");
        receive(4000, 3);
        assertEquals(asList("-1", "1", "-1"), events(QUALITY));

        bridge.callModule(MODULE, "createNetworkMonitor");
        bridge.callModule(MODULE, "openNetworkQualityMonitor");
        // Destroy cleared the average, so one second at 4000 kbps now goes straight to 4, where
        // from 100 kbps it took many seconds.
        receive(4000, 1);
        assertEquals(asList("-1", "1", "-1", "-1", "4"), events(QUALITY));
    }

    private List<Object> events(String name) {
        return bridge.getEmittedEvents(name);
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    private static void setActive(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void broadcast(NetworkInfo changed) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (changed != null) {
            intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, changed);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so it is idled before the test checks events.
        idle();
    }

    /** The device receives kbps for the given seconds, one sampling interval at a time. */
    private void receive(int kbps, int seconds) {
        for (int i = 0; i < seconds; i++) {
            // kbps times 125 is the bytes for one second: 100 kbps adds 12500.
            rxBytes += kbps * 125;
            ShadowTrafficStats.setTotalRxBytes(rxBytes);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}

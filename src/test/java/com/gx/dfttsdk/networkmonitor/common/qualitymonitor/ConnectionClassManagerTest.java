/*
 * Feeds bandwidth samples to the shared ConnectionClassManager and records each quality its
 * listener is told. This pins the band boundaries and checks that a change is reported once per
 * listener. The manager is a singleton, so every test removes its listener and resets it
 * afterwards.
 */
package com.gx.dfttsdk.networkmonitor.common.qualitymonitor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ConnectionClassManagerTest {

    private final ConnectionClassManager manager = ConnectionClassManager.getInstance();
    private final List<ConnectionQuality> told = new ArrayList<ConnectionQuality>();
    private final ConnectionClassManager.ConnectionClassStateChangeListener listener =
            new ConnectionClassManager.ConnectionClassStateChangeListener() {
                @Override
                public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
                    told.add(bandwidthState);
                }
            };

    @After
    public void removeListener() {
        manager.remove(listener);
        manager.reset();
    }

    /** bytes received in one second at kbps */
    private void sample(double kbps) {
        // 1 kbps is 125 bytes per second, so 149.992 kbps becomes 18749 bytes, one byte under the
        // 18750 of 150 kbps. The other near-boundary values sit one byte under theirs the same
        // way.
        manager.addBandwidth(Math.round(kbps * 125), 1000);
    }

    @Test
    public void bandBoundariesAreLowerInclusive() {
        manager.register(listener);
        double[] kbps = {149.992, 150, 549.992, 550, 1999.992, 2000};
        for (double k : kbps) {
            // Each value starts a fresh average. MODERATE is expected twice in a row, so reset
            // must also clear the last reported band.
            manager.reset();
            sample(k);
        }
        assertEquals(asList(ConnectionQuality.POOR, ConnectionQuality.MODERATE, ConnectionQuality.MODERATE,
                ConnectionQuality.GOOD, ConnectionQuality.GOOD, ConnectionQuality.EXCELLENT), told);
    }

    @Test
    public void tellsEachListenerOnceWhenTheAverageChangesBand() {
        manager.register(listener);
        // The listener is registered twice, yet each band is expected once, so a duplicate
        // registration adds no second call.
        manager.register(listener);
        sample(100);
        sample(100);
        // one fast sample moves the average (100 -> 295 kbps) only into the next band
        sample(4000);
        manager.remove(listener);
        sample(4000);
        sample(4000);
        assertEquals(asList(ConnectionQuality.POOR, ConnectionQuality.MODERATE), told);
    }
}

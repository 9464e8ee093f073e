/*
 * Keeps an exponentially weighted average of bandwidth samples in kbps and maps it to a
 * ConnectionQuality. Listeners are told only when that quality changes. DeviceBandwidthSampler
 * feeds samples through addBandwidth and calls reset when sampling starts. Sampling and reset are
 * synchronized. The listener list is copy-on-write, so register and remove take no lock, and a
 * listener may unregister while being notified.
 */
package com.gx.dfttsdk.networkmonitor.common.qualitymonitor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对带宽采样取滑动平均,平均值所在的网速等级变化时通知监听者
 */
public class ConnectionClassManager {

    /**各等级的上限(kbps,不含)*/
    private static final double POOR_BANDWIDTH = 150;
    private static final double MODERATE_BANDWIDTH = 550;
    private static final double GOOD_BANDWIDTH = 2000;

    /**新采样在平均值中所占的权重*/
    private static final double DECAY = 0.05;

    private final CopyOnWriteArrayList<ConnectionClassStateChangeListener> listeners =
            new CopyOnWriteArrayList<ConnectionClassStateChangeListener>();

    /**带宽平均值(kbps),小于0表示还没有采样*/
    private double average = -1;
    private ConnectionQuality currentQuality = ConnectionQuality.UNKNOWN;

    private static volatile ConnectionClassManager instance;

    private ConnectionClassManager() {
    }

    public static ConnectionClassManager getInstance() {
        if (null == instance) {
            synchronized (ConnectionClassManager.class) {
                if (null == instance) {
                    instance = new ConnectionClassManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入一次采样:timeInMs毫秒内收到bytes字节
     */
    public synchronized void addBandwidth(long bytes, long timeInMs) {
        if (timeInMs <= 0) {
            return;
        }
        // bytes*8 per millisecond equals kilobits per second: 125000 bytes in 1000 ms gives 1000
        // kbps.
        double bandwidth = bytes * 8.0 / timeInMs;
        // The first sample becomes the average. Later samples move it 5% toward themselves: an
        // average of 1000 with a sample of 3000 gives 1100.
        average = average < 0 ? bandwidth : average + DECAY * (bandwidth - average);
        ConnectionQuality quality = mapBandwidthQuality(average);
        if (quality != currentQuality) {
            currentQuality = quality;
            // Listeners run on the caller's thread while this object's lock is held.
            for (ConnectionClassStateChangeListener listener : listeners) {
                listener.onBandwidthStateChange(quality);
            }
        }
    }

    /**
     * 清除平均值,等级回到UNKNOWN,下一次采样的等级会重新通知
     */
    public synchronized void reset() {
        average = -1;
        // Listeners are not told of the return to UNKNOWN.
        currentQuality = ConnectionQuality.UNKNOWN;
    }

    private ConnectionQuality mapBandwidthQuality(double bandwidth) {
        // Lower bounds are inclusive: exactly 150 maps to MODERATE and exactly 2000 to EXCELLENT.
        if (bandwidth < POOR_BANDWIDTH) {
            return ConnectionQuality.POOR;
        }
        if (bandwidth < MODERATE_BANDWIDTH) {
            return ConnectionQuality.MODERATE;
        }
        if (bandwidth < GOOD_BANDWIDTH) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }

    public void register(ConnectionClassStateChangeListener listener) {
        // A listener stays registered once, however often it is added.
        listeners.addIfAbsent(listener);
    }

    public void remove(ConnectionClassStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 网速等级变化的监听
     */
    public interface ConnectionClassStateChangeListener {
        void onBandwidthStateChange(ConnectionQuality bandwidthState);
    }
}

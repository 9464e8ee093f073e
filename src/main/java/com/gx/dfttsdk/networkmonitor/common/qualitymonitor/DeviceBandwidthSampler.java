/*
 * Measures the device-wide download rate. Once a second, on a main-thread Handler, it reads
 * TrafficStats.getTotalRxBytes and passes the byte delta and elapsed time to
 * ConnectionClassManager. startSampling resets the average, takes the baseline reading and
 * schedules sampleTask. Each run re-posts itself until stopSampling clears the flag and removes
 * pending callbacks.
 */
package com.gx.dfttsdk.networkmonitor.common.qualitymonitor;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 采样期间每隔固定时间读取本机收到的字节数,把与上次读数之差交给ConnectionClassManager
 */
public class DeviceBandwidthSampler {

    /**采样间隔(毫秒)*/
    private static final long SAMPLE_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so isSampling, which is not synchronized, sees the latest value.
     */
    private volatile boolean sampling;
    private long lastBytes;
    private long lastTime;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            addSample();
        }
    };

    private static volatile DeviceBandwidthSampler instance;

    private DeviceBandwidthSampler() {
    }

    public static DeviceBandwidthSampler getInstance() {
        if (null == instance) {
            synchronized (DeviceBandwidthSampler.class) {
                if (null == instance) {
                    instance = new DeviceBandwidthSampler();
                }
            }
        }
        return instance;
    }

    /**
     * 已在采样时不重复启动;每次启动都重新求平均值
     */
    public synchronized void startSampling() {
        if (sampling) {
            return;
        }
        sampling = true;
        ConnectionClassManager.getInstance().reset();
        lastBytes = TrafficStats.getTotalRxBytes();
        lastTime = SystemClock.elapsedRealtime();
        // The first delta comes one interval after start, so there is no sample before then.
        handler.postDelayed(sampleTask, SAMPLE_INTERVAL);
    }

    public synchronized void stopSampling() {
        sampling = false;
        handler.removeCallbacks(sampleTask);
    }

    public boolean isSampling() {
        return sampling;
    }

    /**
     * 读数不可用(UNSUPPORTED)或计数被清零时不算这一次;停止采样后不再继续
     */
    private synchronized void addSample() {
        // A run that was already dequeued when stopSampling ran sees the flag false here and stops
        // without re-posting.
        if (!sampling) {
            return;
        }
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        // A lastBytes below 0 means the counter was unavailable, and a drop in bytes means it
        // restarted. In both cases the reading only becomes the new baseline.
        if (lastBytes >= 0 && bytes >= lastBytes) {
            ConnectionClassManager.getInstance().addBandwidth(bytes - lastBytes, now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        handler.postDelayed(sampleTask, SAMPLE_INTERVAL);
    }
}

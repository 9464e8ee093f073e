/*
 * Immutable set of recording options, built with Buidler and passed between components as a
 * Parcelable. The options are the full-screen flag, the small-video width and height, and the
 * minimum and maximum record time. The private constructor copies the values from the builder
 * once. The Parcel constructor and writeToParcel must keep the same field order for an object to
 * survive a round trip, and the platform uses CREATOR to rebuild it.
 */
package com.gx.dfttsdk.videooperate.common.record;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小视频录制配置参数,时间单位毫秒
 */
public class MediaRecorderConfig implements Parcelable {

    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int recordTimeMin;
    private final int recordTimeMax;

    private MediaRecorderConfig(Buidler buidler) {
        this.fullScreen = buidler.fullScreen;
        this.smallVideoWidth = buidler.smallVideoWidth;
        this.smallVideoHeight = buidler.smallVideoHeight;
        this.recordTimeMin = buidler.recordTimeMin;
        this.recordTimeMax = buidler.recordTimeMax;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one byte for fullScreen, then
     * width, height, min time and max time as ints; adding a field means changing both methods in
     * step.
     */
    protected MediaRecorderConfig(Parcel in) {
        fullScreen = in.readByte() != 0;
        smallVideoWidth = in.readInt();
        smallVideoHeight = in.readInt();
        recordTimeMin = in.readInt();
        recordTimeMax = in.readInt();
    }

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeInt(smallVideoWidth);
        dest.writeInt(smallVideoHeight);
        dest.writeInt(recordTimeMin);
        dest.writeInt(recordTimeMax);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    /**
     * Unset options keep Java defaults, so a config built without setter calls has fullScreen
     * false and all sizes and times 0; build() takes the values as given.
     */
    public static class Buidler {
        private boolean fullScreen;
        private int smallVideoWidth;
        private int smallVideoHeight;
        private int recordTimeMin;
        private int recordTimeMax;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int smallVideoWidth) {
            this.smallVideoWidth = smallVideoWidth;
            return this;
        }

        public Buidler smallVideoHeight(int smallVideoHeight) {
            this.smallVideoHeight = smallVideoHeight;
            return this;
        }

        public Buidler recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several, and later setter
         * calls don't change configs already built.
         */
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}

/*
 * Holds the limits and flags that drive the video picker: multi-select, duration range, size
 * range, and an optional preset list of videos. Instances are made through Builder, whose setters
 * check their input and keep two rules. Setting any limit turns multi-select off, and turning
 * multi-select on resets the duration limits to unbounded. The options travel between components
 * as a Parcelable, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

public class MediaOptions implements Parcelable {

    private boolean canSelectMultiVideo;

    /**
     * Duration bound; MediaPickerPresenter divides it by 1000 when it builds the too-long message.
     */
    private int maxVideoDuration;

    private int minVideoDuration;

    private boolean canSelectVideo;

    private int maxSzie;

    private int minSize;

    /**
     * Preset videos; when non-empty, MediaPickerFragmentPresenter shows these instead of scanning
     * the device. The getter returns this live list, not a copy.
     */
    private ArrayList<MediaItemVideo> localMediaItemVideoList = new ArrayList<>();


    public boolean canSelectMultiVideo() {
        return canSelectMultiVideo;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public boolean canSelectVideo() {
        return this.canSelectVideo;
    }

    public int getMaxSzie() {
        return maxSzie;
    }

    public int getMinSize() {
        return minSize;
    }

    public ArrayList<MediaItemVideo> getLocalMediaItemVideoList(){
        return localMediaItemVideoList;
    }

    /**
     * Copies the builder's values; the preset list's elements are added to this object's own list,
     * so later changes to the builder's list don't reach it.
     */
    private MediaOptions(Builder builder) {
        this.canSelectMultiVideo = builder.canSelectMultiVideo;
        this.maxVideoDuration = builder.maxVideoDuration;
        this.minVideoDuration = builder.minVideoDuration;
        this.maxSzie = builder.maxSize;
        this.minSize = builder.minSize;
        this.canSelectVideo = builder.canSelectVideo;
        this.localMediaItemVideoList.clear();
        ArrayList<MediaItemVideo> tempLocalMediaItemVideoList = builder.localMediaItemVideoList;
        if(!Utils.isEmpty(tempLocalMediaItemVideoList)){
            this.localMediaItemVideoList.addAll(tempLocalMediaItemVideoList);
        }

    }

    /**
     * No limits at all: durations and sizes span 0 to Integer.MAX_VALUE, both flags false, empty
     * preset list.
     */
    public static MediaOptions createDefault() {
        return new Builder().build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as boxed values and must be read back in exactly this order:
        // canSelectMultiVideo, canSelectVideo, the four ints, then the list.
        dest.writeValue(this.canSelectMultiVideo);
        dest.writeValue(this.canSelectVideo);
        dest.writeInt(this.maxVideoDuration);
        dest.writeInt(this.minVideoDuration);
        dest.writeInt(this.maxSzie);
        dest.writeInt(this.minSize);
        dest.writeList(localMediaItemVideoList);
    }

    public MediaOptions(Parcel in) {
        // readValue returns a Boolean, which the cast unboxes; the order mirrors writeToParcel.
        this.canSelectMultiVideo = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.canSelectVideo = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.maxVideoDuration = in.readInt();
        this.minVideoDuration = in.readInt();
        this.maxSzie = in.readInt();
        this.minSize = in.readInt();
        // Replaces the field's list with the one rebuilt from the parcel, using MediaItemVideo's
        // class loader so its elements can be recreated.
        this.localMediaItemVideoList = in.readArrayList(MediaItemVideo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MediaOptions> CREATOR = new Parcelable.Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel source) {
            return new MediaOptions(source);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };


    public static class Builder {

        private boolean canSelectMultiVideo;

        private int maxVideoDuration;

        private int minVideoDuration;

        private int maxSize;

        private int minSize;

        private boolean canSelectVideo;

        private ArrayList<MediaItemVideo> localMediaItemVideoList = new ArrayList<>();


        public Builder() {
            // Defaults mean no restriction: upper bounds at Integer.MAX_VALUE, lower bounds at 0.
            this.canSelectMultiVideo = false;
            this.maxVideoDuration = Integer.MAX_VALUE;
            this.minVideoDuration = 0;
            this.maxSize = Integer.MAX_VALUE;
            this.minSize = 0;
            this.canSelectVideo = false;
        }

        /**
         * Turning multi-select on resets the duration range to unbounded; turning it off leaves
         * the limits alone. Call order matters:
         * setMaxVideoDuration(60000).canSelectMultiVideo(true) ends with max = Integer.MAX_VALUE
         * and multi on, while the reverse order ends with max 60000 and multi off.
         */
        public Builder canSelectMultiVideo(boolean canSelectMultiVideo) {
            this.canSelectMultiVideo = canSelectMultiVideo;

            if(canSelectMultiVideo){
                this.maxVideoDuration = Integer.MAX_VALUE;
                this.minVideoDuration = 0;
            }

            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            // Only positive values are accepted, so a minimum of 0 comes only from the constructor
            // default; every accepted limit also turns multi-select off.
            if (maxVideoDuration <= 0) {
                throw new IllegalArgumentException("Max duration must be > 0");
            }
            this.maxVideoDuration = maxVideoDuration;
            this.canSelectMultiVideo = false;
            return this;
        }

        public Builder setMinVideoDuration(int minVideoDuration) {
            if (minVideoDuration <= 0) {
                throw new IllegalArgumentException("Min duration must be > 0");
            }
            this.minVideoDuration = minVideoDuration;
            this.canSelectMultiVideo = false;
            return this;
        }

        public Builder setMaxSize(int maxIntSize) {
            if (maxIntSize <= 0) {
                throw new IllegalArgumentException("Max duration must be > 0");
            }
            this.maxSize = maxIntSize;
            this.canSelectMultiVideo = false;
            return this;
        }

        public Builder setMinSize(int minIntSize) {
            if (minIntSize <= 0) {
                throw new IllegalArgumentException("Max duration must be > 0");
            }
            this.minSize = minIntSize;
            this.canSelectMultiVideo = false;
            return this;
        }
        /**
         * A null list is ignored and the current one kept; a non-null list is held by reference
         * until build copies its elements.
         */
        public Builder localMediaItemVideo(ArrayList<MediaItemVideo> localMediaItemVideoList) {
            if(localMediaItemVideoList != null)
                this.localMediaItemVideoList = localMediaItemVideoList;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }

    /**
     * Two options are equal only when every flag, every bound and the preset list match element by
     * element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaOptions that = (MediaOptions) o;

        if (canSelectMultiVideo != that.canSelectMultiVideo) return false;
        if (maxVideoDuration != that.maxVideoDuration) return false;
        if (minVideoDuration != that.minVideoDuration) return false;
        if (maxSzie != that.maxSzie) return false;
        if (minSize != that.minSize) return false;
        if (canSelectVideo != that.canSelectVideo) return false;
        return localMediaItemVideoList != null ? localMediaItemVideoList.equals(that.localMediaItemVideoList) : that.localMediaItemVideoList == null;

    }

    /**
     * Hashes the same fields equals compares, folding each in with factor 31, so equal options
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = canSelectMultiVideo ? 1 : 0;
        result = 31 * result + maxVideoDuration;
        result = 31 * result + minVideoDuration;
        result = 31 * result + maxSzie;
        result = 31 * result + minSize;
        result = 31 * result + (canSelectVideo ? 1 : 0);
        result = 31 * result + (localMediaItemVideoList != null ? localMediaItemVideoList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MediaOptions{" +
                "canSelectMultiVideo=" + canSelectMultiVideo +
                ", maxVideoDuration=" + maxVideoDuration +
                ", minVideoDuration=" + minVideoDuration +
                ", maxSzie=" + maxSzie +
                ", minSize=" + minSize +
                ", canSelectVideo=" + canSelectVideo +
                ", localMediaItemVideoList=" + localMediaItemVideoList +
                '}';
    }
}

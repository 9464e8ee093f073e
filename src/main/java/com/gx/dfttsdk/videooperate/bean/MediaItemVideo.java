/*
 * Parcelable bean for one piece of local media, adding a size string, a content or file Uri, a
 * play duration in milliseconds and a photo/video type flag to the fields kept by Type. Parcel
 * writing and reading go through the superclass first and then this class's four fields in one
 * fixed order, so both sides must change together. getPathFromUri turns a Uri into a file path by
 * its scheme. equals and hashCode cover the superclass state plus all four fields, which is what
 * the picker adapter's list lookups rely on.
 */
package com.gx.dfttsdk.videooperate.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils.MediaUtils;

/**
 * Description: 本地媒体视频bean
 * <p>
 * 指代本手机物理地址所存储的合法多媒体
 */
public class MediaItemVideo extends Type {

    /**
     * Values stored in mediaType; MediaPickerAdapter compares items against these two constants to
     * choose how a row is drawn.
     */
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    /**
     * 本地多媒体的媒体大小
     */
    private String size;

    /**
     * 本地多媒体（图片/视频）的存储地址
     */
    private Uri uri;

    /**
     * 流媒体播放时长(单位毫秒)
     */
    private long during;

    /**
     * 媒体类型：图片(1)，视频(2)
     */
    private int mediaType;

    /**
     * Required by Parcelable; each element is rebuilt through the Parcel constructor below.
     */
    public static final Parcelable.Creator<MediaItemVideo> CREATOR = new Parcelable.Creator<MediaItemVideo>() {
        @Override
        public MediaItemVideo[] newArray(int size) {
            return new MediaItemVideo[size];
        }

        @Override
        public MediaItemVideo createFromParcel(Parcel source) {
            return new MediaItemVideo(source);
        }
    };

    public MediaItemVideo() {
    }

    /**
     * Read order must match writeToParcel exactly: superclass fields, size, mediaType, during,
     * then the Uri as text; a null or empty string leaves uri null.
     */
    public MediaItemVideo(Parcel parcel) {
        super(parcel);
        size = parcel.readString();
        mediaType = parcel.readInt();
        during = parcel.readLong();

        String str = parcel.readString();
        if(!TextUtils.isEmpty(str)){
            uri = Uri.parse(str);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(size);
        dest.writeInt(mediaType);
        dest.writeLong(during);
        // A null Uri is still written as a null string so the reader always finds the same number
        // of values and stays aligned.
        if (uri == null){
            dest.writeString(null);
        }else {
            dest.writeString(uri.toString());
        }
    }

    public static String getPathFromUri(Context context, boolean isPhoto, Uri uri) {
        String realPath = null;
        if (uri == null) {
            return realPath;
        }

        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            realPath = uri.getPath();
        } else if ("content".equals(scheme)) {
            if (isPhoto) {
                realPath = MediaUtils.getRealImagePathFromURI(context.getContentResolver(), uri);

            } else {
                realPath = MediaUtils.getRealVideoPathFromURI(context.getContentResolver(), uri);
            }
        } else {
            realPath = uri.toString();
        }

        return realPath;
    }

    /**
     * Superclass state is compared first, then duration, type, size and Uri with null-safe checks;
     * the adapter's contains and remove calls depend on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        MediaItemVideo that = (MediaItemVideo) o;

        if (during != that.during)
            return false;
        if (mediaType != that.mediaType)
            return false;
        if (size != null ? !size.equals(that.size) : that.size != null)
            return false;
        return uri != null ? uri.equals(that.uri) : that.uri == null;

    }

    /**
     * Mixes the same fields as equals so that equal items hash alike; the long duration is folded
     * by XOR-ing its high 32 bits into its low 32 bits.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (int) (during ^ (during >>> 32));
        result = 31 * result + mediaType;
        return result;
    }

    @Override
    public String toString() {
        return "MediaItemVideo{" +
                "size='" + size + '\'' +
                ", uri=" + uri +
                ", during=" + during +
                ", mediaType=" + mediaType +
                "} " + super.toString();
    }

    /**
     * Kept as text, but the picker adapter parses it with Long.parseLong for video rows, so a
     * video's size must be a decimal integer string or that row throws.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getDuring() {
        return during;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

}

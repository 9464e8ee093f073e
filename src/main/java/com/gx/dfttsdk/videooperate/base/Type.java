/*
 * Extends SuperType with engagement counts held as strings, media and picture URLs, a resource id,
 * paging values, a list of temporary child Types with one selected among them, and an optional
 * extra Type. Parcelling writes the SuperType fields first through super.writeToParcel and then
 * these fields in a fixed order, which the Parcel constructor reads back after super(in). equals
 * and hashCode build on the parent's and include the nested Types, so comparing or hashing walks
 * through tempTypeList, selectedTempType and extra.
 */
package com.gx.dfttsdk.videooperate.base;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * video type
 */

public class Type extends SuperType {

    /**
     * The counts are kept as text and compared by string equality, so "01" and "1" make two
     * objects unequal even though they read as the same number.
     */
    protected String currentReadNum;
    protected String alreadyReadNum;
    protected String forwardingNum;
    protected String likedNum;
    protected boolean isLiked;
    protected String commentNum;
    protected String mediaUrl;
    protected String distance;
    protected String picUrl;
    protected int resId;
    protected int index;
    protected int page;
    protected String count;

    /**
     * Starts as an empty list, but the Parcel constructor and setTempTypeList replace it, so it
     * can become null.
     */
    protected ArrayList<Type> tempTypeList = new ArrayList<>();
    /**
     * Nothing in this class ties this value to a member of tempTypeList; equals compares the two
     * separately.
     */
    protected Type selectedTempType;

    /**
     * Unlike the other fields this one is private, so subclasses reach it only through getExtra
     * and setExtra.
     */
    private Type extra;

    public Type() {
        super();
    }

    /**
     * super(in) first consumes the SuperType fields, so reading here continues exactly where
     * SuperType stopped; the order below must mirror this class's writeToParcel.
     */
    public Type(Parcel in) {
        super(in);
        mediaUrl = in.readString();
        picUrl = in.readString();
        page = in.readInt();
        index = in.readInt();
        resId = in.readInt();
        // Type's loader lets each element's recorded class be loaded, so elements come back
        // through their own CREATOR.
        tempTypeList = in.readArrayList(Type.class.getClassLoader());
        // writeParcelable records a null as such, so a null selectedTempType reads back as null.
        selectedTempType = in.readParcelable(Type.class.getClassLoader());
        currentReadNum = in.readString();
        alreadyReadNum = in.readString();
        forwardingNum = in.readString();
        likedNum = in.readString();
        // Unboxes the Boolean that writeValue stored, as in SuperType.
        isLiked = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        commentNum = in.readString();
        distance = in.readString();
        count = in.readString();
        // Read last because writeToParcel writes it last; a leftover or missing read would shift
        // every later value.
        extra = in.readParcelable(Type.class.getClassLoader());
    }

    /**
     * Declaring CREATOR again here hides SuperType's, so a Type written inside a list or through
     * writeParcelable is rebuilt as a Type.
     */
    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    public String getCurrentReadNum() {
        return currentReadNum;
    }

    public void setCurrentReadNum(String currentReadNum) {
        this.currentReadNum = currentReadNum;
    }

    public String getAlreadyReadNum() {
        return alreadyReadNum;
    }

    public void setAlreadyReadNum(String alreadyReadNum) {
        this.alreadyReadNum = alreadyReadNum;
    }

    public String getForwardingNum() {
        return forwardingNum;
    }

    public void setForwardingNum(String forwardingNum) {
        this.forwardingNum = forwardingNum;
    }

    public String getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<Type> getTempTypeList() {
        return tempTypeList;
    }

    public void setTempTypeList(ArrayList<Type> tempTypeList) {
        this.tempTypeList = tempTypeList;
    }

    public Type getSelectedTempType() {
        return selectedTempType;
    }

    public void setSelectedTempType(Type selectedTempType) {
        this.selectedTempType = selectedTempType;
    }

    public Type getExtra() {
        return extra;
    }

    public void setExtra(Type extra) {
        this.extra = extra;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, which is the order the Parcel constructor relies on
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(mediaUrl);
        dest.writeString(picUrl);
        dest.writeInt(page);
        dest.writeInt(index);
        dest.writeInt(resId);
        dest.writeList(tempTypeList);
        // The flags value only reaches the nested writeToParcel calls, and neither class
        // branches on flags.
        dest.writeParcelable(selectedTempType,PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(currentReadNum);
        dest.writeString(alreadyReadNum);
        dest.writeString(forwardingNum);
        dest.writeString(likedNum);
        dest.writeValue(isLiked);
        dest.writeString(commentNum);
        dest.writeString(distance);
        dest.writeString(count);
        // extra is itself a Type, so writing it writes its own nested fields in turn; a chain of
        // extras must end in null or writing never finishes.
        dest.writeParcelable(extra,PARCELABLE_WRITE_RETURN_VALUE);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test keeps a Type from equalling a subclass instance with the same
        // fields.
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited fields are compared first, so any difference there ends the check before this
        // class's fields are looked at.
        if (!super.equals(o)) return false;

        Type type = (Type) o;

        if (isLiked != type.isLiked) return false;
        if (resId != type.resId) return false;
        if (index != type.index) return false;
        if (page != type.page) return false;
        if (currentReadNum != null ? !currentReadNum.equals(type.currentReadNum) : type.currentReadNum != null)
            return false;
        if (alreadyReadNum != null ? !alreadyReadNum.equals(type.alreadyReadNum) : type.alreadyReadNum != null)
            return false;
        if (forwardingNum != null ? !forwardingNum.equals(type.forwardingNum) : type.forwardingNum != null)
            return false;
        if (likedNum != null ? !likedNum.equals(type.likedNum) : type.likedNum != null) return false;
        if (commentNum != null ? !commentNum.equals(type.commentNum) : type.commentNum != null)
            return false;
        if (mediaUrl != null ? !mediaUrl.equals(type.mediaUrl) : type.mediaUrl != null)
            return false;
        if (distance != null ? !distance.equals(type.distance) : type.distance != null)
            return false;
        if (picUrl != null ? !picUrl.equals(type.picUrl) : type.picUrl != null) return false;
        if (count != null ? !count.equals(type.count) : type.count != null) return false;
        // List.equals compares elements in order with Type.equals, so nested lists are compared
        // deeply.
        if (tempTypeList != null ? !tempTypeList.equals(type.tempTypeList) : type.tempTypeList != null)
            return false;
        if (selectedTempType != null ? !selectedTempType.equals(type.selectedTempType) : type.selectedTempType != null)
            return false;
        // extra is compared with its own equals, so a chain of extras is compared link by link.
        return extra != null ? extra.equals(type.extra) : type.extra == null;

    }

    @Override
    public int hashCode() {
        // Like equals, this starts from the inherited fields.
        int result = super.hashCode();
        result = 31 * result + (currentReadNum != null ? currentReadNum.hashCode() : 0);
        result = 31 * result + (alreadyReadNum != null ? alreadyReadNum.hashCode() : 0);
        result = 31 * result + (forwardingNum != null ? forwardingNum.hashCode() : 0);
        result = 31 * result + (likedNum != null ? likedNum.hashCode() : 0);
        result = 31 * result + (isLiked ? 1 : 0);
        result = 31 * result + (commentNum != null ? commentNum.hashCode() : 0);
        result = 31 * result + (mediaUrl != null ? mediaUrl.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        // The int fields are added directly; for example, resId 0 adds nothing beyond the
        // multiplication by 31.
        result = 31 * result + resId;
        result = 31 * result + index;
        result = 31 * result + page;
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (tempTypeList != null ? tempTypeList.hashCode() : 0);
        // Hashing the nested Types calls their own hashCode, which in turn walks their nested
        // values.
        result = 31 * result + (selectedTempType != null ? selectedTempType.hashCode() : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // This class's fields come first, then a space and the parent's toString, which prints the
        // inherited fields and the child tree.
        return "Type{" +
                "currentReadNum='" + currentReadNum + '\'' +
                ", alreadyReadNum='" + alreadyReadNum + '\'' +
                ", forwardingNum='" + forwardingNum + '\'' +
                ", likedNum='" + likedNum + '\'' +
                ", isLiked=" + isLiked +
                ", commentNum='" + commentNum + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", distance='" + distance + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", resId=" + resId +
                ", index=" + index +
                ", page=" + page +
                ", count='" + count + '\'' +
                ", tempTypeList=" + tempTypeList +
                ", selectedTempType=" + selectedTempType +
                ", extra=" + extra +
                "} " + super.toString();
    }
}

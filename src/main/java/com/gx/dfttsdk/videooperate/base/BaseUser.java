/*
 * User entity built on Type that holds profile, account and third-party login fields with plain
 * getters and setters, and moves them across Android Parcels. writeToParcel writes Type's part
 * first and then every field in a fixed order. The Parcel constructor reads Type's part through
 * super(in) and then the fields in exactly that order, and CREATOR builds instances from that
 * constructor. toString prints every field followed by Type's own text.
 */
package com.gx.dfttsdk.videooperate.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：抽出来的一个基础的用户实体类实现序列化和反序列化
 */
public class BaseUser extends Type {
    /**
     * Most fields are protected so subclasses can read them directly; the stream layout is set by
     * the order in the Parcel code, not by this declaration order.
     */
    protected String code;
    protected String mobile;
    protected String thirdPlatformReleativeMobile;
    protected String avatarUrl;
    protected String movingBackgroundUrl;
    protected String nickName;
    /**
     * Private, unlike its neighbours, so subclasses reach it only through getAccountName and
     * setAccountName.
     */
    private String accountName;
    /**
     * Starts false on a new instance and is parcelled as a boxed Boolean through writeValue.
     */
    protected boolean isBanned = false;
    protected String unBannedTime;
    protected String idName;
    protected boolean isNickNameModify = false;
    protected String idCard;
    protected String age;
    protected String birthday;
    /**
     * Kept as an int and parcelled with writeInt; a no-arg instance has 0.
     */
    protected int sex;
    protected String address;
    protected String constellation;
    protected String industry;
    /**
     * A nested Type, parcelled as a Parcelable and written last in the stream.
     */
    protected Type industryType;
    protected String height;
    protected String weight;
    protected String description;
    protected String registType;
    /**
     * lng and lat are public and also have accessors; both are held as strings, not numbers.
     */
    public String lng;
    public String lat;
    protected String platformId;
    protected String openid;
    protected String openIdWX;
    protected String openIdQQ;
    protected String openIdWB;
    /**
     * A Type value parcelled with writeParcelable, between openIdWB and experience.
     */
    protected Type level;
    protected String experience;
    protected String email;

    /**
     * Leaves every String and Type null, both booleans false and sex 0.
     */
    public BaseUser() {

    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getThirdPlatformReleativeMobile() {
        return thirdPlatformReleativeMobile;
    }

    public void setThirdPlatformReleativeMobile(String thirdPlatformReleativeMobile) {
        this.thirdPlatformReleativeMobile = thirdPlatformReleativeMobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Boolean accessors use the is prefix, isNickNameModify and isBanned, with setters named
     * setNickNameModify and setBanned.
     */
    public boolean isNickNameModify() {
        return isNickNameModify;
    }

    public void setNickNameModify(boolean nickNameModify) {
        isNickNameModify = nickNameModify;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public String getUnBannedTime() {
        return unBannedTime;
    }

    public void setUnBannedTime(String unBannedTime) {
        this.unBannedTime = unBannedTime;
    }


    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegistType() {
        return registType;
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenIdWX() {
        return openIdWX;
    }

    public void setOpenIdWX(String openIdWX) {
        this.openIdWX = openIdWX;
    }

    public String getOpenIdQQ() {
        return openIdQQ;
    }

    public void setOpenIdQQ(String openIdQQ) {
        this.openIdQQ = openIdQQ;
    }

    public String getOpenIdWB() {
        return openIdWB;
    }

    public void setOpenIdWB(String openIdWB) {
        this.openIdWB = openIdWB;
    }

    public Type getLevel() {
        return level;
    }

    public void setLevel(Type level) {
        this.level = level;
    }

    public Type getIndustryType() {
        return industryType;
    }

    public void setIndustryType(Type industryType) {
        this.industryType = industryType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMovingBackgroundUrl() {
        return movingBackgroundUrl;
    }

    public void setMovingBackgroundUrl(String movingBackgroundUrl) {
        this.movingBackgroundUrl = movingBackgroundUrl;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type's fields go first, and the constructor calls super(in) first to match.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.mobile);
        dest.writeString(this.thirdPlatformReleativeMobile);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.movingBackgroundUrl);
        // idName is written before accountName and nickName, which matches neither the declaration
        // order nor the toString order; the constructor reads it in the same slot.
        dest.writeString(this.idName);
        dest.writeString(this.accountName);
        dest.writeString(this.nickName);
        // The primitive is boxed to a Boolean, so writeValue stores a type tag and a value that is
        // never null.
        dest.writeValue(this.isNickNameModify);
        dest.writeString(this.unBannedTime);
        dest.writeValue(this.isBanned);
        dest.writeString(this.constellation);
        dest.writeString(this.industry);
        dest.writeString(this.idCard);
        dest.writeString(this.age);
        dest.writeString(this.birthday);
        dest.writeInt(this.sex);
        dest.writeString(this.address);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.description);
        dest.writeString(this.registType);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.platformId);
        dest.writeString(this.openid);
        dest.writeString(this.openIdWX);
        dest.writeString(this.openIdQQ);
        dest.writeString(this.openIdWB);
        // writeParcelable records the class name before the contents, and a null level is written
        // as a null marker that reads back as null.
        dest.writeParcelable(this.level, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(this.experience);
        dest.writeString(this.email);
        // industryType comes after email, so it must stay the last item the constructor reads.
        dest.writeParcelable(this.industryType, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel; each read must match the write in
     * the same position, or every later field gets the wrong value.
     */
    public BaseUser(Parcel in) {
        super(in);
        this.code = in.readString();
        this.mobile = in.readString();
        this.thirdPlatformReleativeMobile = in.readString();
        this.avatarUrl = in.readString();
        this.movingBackgroundUrl = in.readString();
        this.idName = in.readString();
        this.accountName = in.readString();
        this.nickName = in.readString();
        // readValue returns the Boolean written earlier, and the cast unboxes it into the
        // primitive field.
        this.isNickNameModify = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.unBannedTime = in.readString();
        this.isBanned = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.constellation = in.readString();
        this.industry = in.readString();
        this.idCard = in.readString();
        this.age = in.readString();
        this.birthday = in.readString();
        // Read as an int between birthday and address, mirroring writeInt.
        this.sex = in.readInt();
        this.address = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.description = in.readString();
        this.registType = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.platformId = in.readString();
        this.openid = in.readString();
        this.openIdWX = in.readString();
        this.openIdQQ = in.readString();
        this.openIdWB = in.readString();
        // Type's class loader is used to find the Type class named in the stream.
        this.level = in.readParcelable(Type.class.getClassLoader());
        this.experience = in.readString();
        this.email = in.readString();
        // The last read, matching the last write.
        this.industryType = in.readParcelable(Type.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to turn parcelled data back into BaseUser objects.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        /**
         * 数组创建。
         *
         * @param size
         * @return
         */
        @Override
        public BaseUser[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new BaseUser[size];
        }

        /**
         * 单个实例创建。
         *
         * @param source
         * @return
         */
        @Override
        public BaseUser createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so reading follows the same field order.
            return new BaseUser(source);
        }
    };

    @Override
    public String toString() {
        // Starts with the platform and openid fields, lists the rest, and appends Type's toString
        // after the closing brace.
        return "BaseUser{" +
                "platformId='" + platformId + '\'' +
                ", openid='" + openid + '\'' +
                ", openIdWX='" + openIdWX + '\'' +
                ", openIdQQ='" + openIdQQ + '\'' +
                ", openIdWB='" + openIdWB + '\'' +
                ", code='" + code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", thirdPlatformReleativeMobile='" + thirdPlatformReleativeMobile + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", movingBackgroundUrl='" + movingBackgroundUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", isBanned=" + isBanned +
                ", unBannedTime='" + unBannedTime + '\'' +
                ", idName='" + idName + '\'' +
                ", isNickNameModify=" + isNickNameModify +
                ", idCard='" + idCard + '\'' +
                ", age='" + age + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", address='" + address + '\'' +
                ", constellation='" + constellation + '\'' +
                ", industry='" + industry + '\'' +
                ", industryType=" + industryType +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", description='" + description + '\'' +
                ", registType='" + registType + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", level=" + level +
                ", experience='" + experience + '\'' +
                ", email='" + email + '\'' +
                "} " + super.toString();
    }
}

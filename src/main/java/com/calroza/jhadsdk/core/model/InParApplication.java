/*
 * Holds the identity and version values an app hands over, and writes them to and reads them from
 * a Parcel. Fields are plain mutable values set one at a time. The Parcel constructor and
 * writeToParcel walk the eleven fields in one fixed order, which is the layout of every stored
 * copy. Text getters go through text(), so callers never see null for those fields, while numeric
 * fields read 0 when never set.
 */
package com.calroza.jhadsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters the app gives the SDK. Kept in MMKV as a Parcelable; unset text fields read as "".
 */
public class InParApplication implements Parcelable {
    private String appCode;
    private String userId;
    /**
     * Registration time in milliseconds.
     */
    private long registerTime;
    /**
     * Registration day as yyyyMMdd.
     */
    private long registerDate;
    private String channel;
    private int vc;
    private String vn;
    private String lv;
    private String androidId;
    private String oaid;
    private String adChannel;

    /**
     * Leaves every field unset, with strings null and so read back as empty, and numbers 0, to be
     * filled through the setters.
     */
    public InParApplication() {
    }

    /**
     * Field order here must mirror writeToParcel exactly: adding, dropping or reordering a field
     * in only one of them shifts every later read, so a stored copy would come back with values in
     * the wrong fields.
     */
    protected InParApplication(Parcel in) {
        appCode = in.readString();
        userId = in.readString();
        registerTime = in.readLong();
        registerDate = in.readLong();
        channel = in.readString();
        vc = in.readInt();
        vn = in.readString();
        lv = in.readString();
        androidId = in.readString();
        oaid = in.readString();
        adChannel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appCode);
        dest.writeString(userId);
        dest.writeLong(registerTime);
        dest.writeLong(registerDate);
        dest.writeString(channel);
        dest.writeInt(vc);
        dest.writeString(vn);
        dest.writeString(lv);
        dest.writeString(androidId);
        dest.writeString(oaid);
        dest.writeString(adChannel);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild instances through the protected Parcel constructor and allocate
     * typed arrays.
     */
    public static final Creator<InParApplication> CREATOR = new Creator<InParApplication>() {
        @Override
        public InParApplication createFromParcel(Parcel in) {
            return new InParApplication(in);
        }

        @Override
        public InParApplication[] newArray(int size) {
            return new InParApplication[size];
        }
    };

    /**
     * Maps null to an empty string, e.g. a never-set channel reads as "", while any non-null
     * value, empty or not, passes through unchanged.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getAppCode() {
        return text(appCode);
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserId() {
        return text(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getChannel() {
        return text(channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public String getVn() {
        return text(vn);
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getLv() {
        return text(lv);
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getAndroidId() {
        return text(androidId);
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaid() {
        return text(oaid);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAdChannel() {
        return text(adChannel);
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }
}

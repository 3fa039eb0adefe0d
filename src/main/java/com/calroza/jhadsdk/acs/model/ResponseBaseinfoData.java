/*
 * Holds the three base-info values parsed from JSON and lets them round-trip through a Parcel, so
 * MMKV can store and restore them. The Parcel constructor and writeToParcel must keep the same
 * field order (appId, appKey, groupId), or a cached object comes back with shifted or corrupt
 * values.
 */
package com.calroza.jhadsdk.acs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ACS base info: the TopOn app id and key and the eCPM group. Cached in MMKV as a Parcelable.
 */
public class ResponseBaseinfoData implements Parcelable {
    /**
     * JHADManager.parse rejects any object whose appId is null or empty, so this field decides
     * whether a base info counts at all.
     */
    private String appId;
    private String appKey;
    private int groupId;

    public ResponseBaseinfoData() {
    }

    protected ResponseBaseinfoData(Parcel in) {
        appId = in.readString();
        appKey = in.readString();
        groupId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeInt(groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseBaseinfoData> CREATOR = new Creator<ResponseBaseinfoData>() {
        @Override
        public ResponseBaseinfoData createFromParcel(Parcel in) {
            return new ResponseBaseinfoData(in);
        }

        @Override
        public ResponseBaseinfoData[] newArray(int size) {
            return new ResponseBaseinfoData[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getGroupId() {
        return groupId;
    }
}

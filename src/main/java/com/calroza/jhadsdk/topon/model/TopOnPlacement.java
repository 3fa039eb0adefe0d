/*
 * Pairs a TopOn placement id with its ad kind and carries both through a Parcel. There are no
 * setters, so both values are fixed at construction. The Parcel constructor reads the two strings
 * in the order writeToParcel writes them, and CREATOR rebuilds instances from a Parcel.
 */
package com.calroza.jhadsdk.topon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The TopOn placement of a location code. Cached in MMKV under the location code.
 */
public class TopOnPlacement implements Parcelable {
    private String placementId;
    /**
     * "rewardvideo", "interstitial", "splash", "banner" or "native".
     */
    private String sourceType;

    public TopOnPlacement(String placementId, String sourceType) {
        this.placementId = placementId;
        this.sourceType = sourceType;
    }

    /**
     * Reads placementId before sourceType; this must match writeToParcel or the two values come
     * back swapped.
     */
    protected TopOnPlacement(Parcel in) {
        placementId = in.readString();
        sourceType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placementId);
        dest.writeString(sourceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopOnPlacement> CREATOR = new Creator<TopOnPlacement>() {
        @Override
        public TopOnPlacement createFromParcel(Parcel in) {
            return new TopOnPlacement(in);
        }

        @Override
        public TopOnPlacement[] newArray(int size) {
            return new TopOnPlacement[size];
        }
    };

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceType() {
        return sourceType;
    }
}

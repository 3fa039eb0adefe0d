/*
 * Serializable record of one ad result. The three-argument constructor sets the ad type, app id
 * and position id, and setters fill the request id, eCPM and three adv_ fields. Getters for the
 * constructor fields turn null into an empty string, while the other five getters return null when
 * unset. eCPM is kept as text here, not as a number.
 */
package com.android.game.entity;

import java.io.Serializable;

public class XzAdCallbackModel implements Serializable {
    private String mAdType;
    private String mAdAppId;
    private String mAdPosId;
    private String mRequestId;
    private String mEcpm;
    private String adv_uuid;
    private String adv_sourcetype;
    private String adv_media;

    public String getmEcpm() {
        return mEcpm;
    }

    public void setmEcpm(String mEcpm) {
        this.mEcpm = mEcpm;
    }

    public String getmRequestId() {
        return mRequestId;
    }

    public void setmRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public XzAdCallbackModel() {
    }

    public XzAdCallbackModel(String mAdType, String mAdAppId, String mAdPosId) {
        this.mAdType = mAdType;
        this.mAdAppId = mAdAppId;
        this.mAdPosId = mAdPosId;
    }


    /**
     * Null becomes "" here, so callers comparing or concatenating the ad type never meet null;
     * getAdAppId and getAdPosId follow the same rule.
     */
    public String getAdType() {
        return mAdType == null ? "" : mAdType;
    }

    public void setAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public String getAdAppId() {
        return mAdAppId == null ? "" : mAdAppId;
    }

    public void setAdAppId(String mAdAppId) {
        this.mAdAppId = mAdAppId;
    }

    public String getAdPosId() {
        return mAdPosId == null ? "" : mAdPosId;
    }

    public void setAdPosId(String mAdPosId) {
        this.mAdPosId = mAdPosId;
    }

    public String getAdv_uuid() {
        return adv_uuid;
    }

    public void setAdv_uuid(String adv_uuid) {
        this.adv_uuid = adv_uuid;
    }

    public String getAdv_sourcetype() {
        return adv_sourcetype;
    }

    public void setAdv_sourcetype(String adv_sourcetype) {
        this.adv_sourcetype = adv_sourcetype;
    }

    public String getAdv_media() {
        return adv_media;
    }

    public void setAdv_media(String adv_media) {
        this.adv_media = adv_media;
    }

    /**
     * Prints the raw first five fields, so unset ones show as null, and leaves out adv_uuid,
     * adv_sourcetype and adv_media.
     */
    @Override
    public String toString() {
        return "XzAdCallbackModel{" +
                "mAdType='" + mAdType + '\'' +
                ", mAdAppId='" + mAdAppId + '\'' +
                ", mAdPosId='" + mAdPosId + '\'' +
                ", mRequestId='" + mRequestId + '\'' +
                ", mEcpm='" + mEcpm + '\'' +
                '}';
    }
}

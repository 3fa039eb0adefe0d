package com.calroza.jhadsdk.common.net.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Material report: the creative captured from an ad network's activity, paired with the show info
 * of the same platform.
 */
public class MaterialRequest extends FakeBaseRequest {
    /**
     * Ad network name, e.g. "csj".
     */
    private String platform;
    private JSONObject data;
    private String sourceType;
    private String ecpm;
    private String adPosId;
    private String locationCode;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}

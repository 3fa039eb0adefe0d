package com.calroza.jhadsdk.acs.model;

import java.util.Map;

/**
 * One ad source of the ad-source config, e.g.
 * {"codeId":"c_splash","sourceType":"splash","placementId":"b_splash_1","target":{"locationCode":"splash"}}.
 */
public class ResponseAdSourceData {
    private String codeId;
    private String sourceType;
    /**
     * TopOn placement id.
     */
    private String placementId;
    /**
     * Where the source is used; "locationCode" is the location code.
     */
    private Map<String, Object> target;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}

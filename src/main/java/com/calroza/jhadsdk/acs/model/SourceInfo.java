/*
 * Copies the four fields of one ResponseAdSourceData into final fields that listeners and reports
 * read, and toString prints all four for logs.
 */
package com.calroza.jhadsdk.acs.model;

import java.util.Map;

/**
 * The ad source of a location code, as the listeners and ACS reports use it.
 */
public class SourceInfo {
    private final String codeId;
    private final String sourceType;
    private final String placementId;
    private final Map<String, Object> target;

    /**
     * data must not be null. The target map is shared with data rather than copied, so a change
     * made through either object shows in both.
     */
    public SourceInfo(ResponseAdSourceData data) {
        this.codeId = data.getCodeId();
        this.sourceType = data.getSourceType();
        this.placementId = data.getPlacementId();
        this.target = data.getTarget();
    }

    public String getCodeId() {
        return codeId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * get("locationCode") is the location code.
     */
    public Map<String, Object> getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "SourceInfo{codeId=" + codeId + ", sourceType=" + sourceType + ", placementId=" + placementId
                + ", target=" + target + "}";
    }
}

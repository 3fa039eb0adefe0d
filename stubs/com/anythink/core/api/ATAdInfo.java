// Stand-in for the TopOn (AnyThink) SDK class ATAdInfo (see StandInAdNetwork): the facts of one ad of the plain network.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;
    private final String customData;

    ATAdInfo(String placementId, double ecpm, String customData) {
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.customData = customData;
    }

    public String getAdsourceId() {
        return "src_" + placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    /** 15 is Pangle. */
    public int getNetworkFirmId() {
        return 15;
    }

    public String getNetworkPlacementId() {
        return "pangle_" + placementId;
    }

    /**
     * Always 0 here; TopOn gives the ad's segment id.
     */
    public int getSegmentId() {
        return 0;
    }

    public String getRewardUserCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + ", networkFirmId=15}";
    }
}

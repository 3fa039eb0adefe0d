// Stand-in for the TopOn (AnyThink) SDK class AdError (see StandInAdNetwork): the plain network's error.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMsg;

    AdError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code=" + code + ", desc=" + desc + ", platformCode=" + platformCode + ", platformMSG=" + platformMsg;
    }

    public String getPlatformMSG() {
        return platformMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }
}

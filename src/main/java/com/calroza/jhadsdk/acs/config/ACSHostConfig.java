package com.calroza.jhadsdk.acs.config;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

/**
 * ACS server URLs. The host is read from MMKV key SP_ACS_INTERFACE_DOMAIN on every call, with
 * DEFAULT_HOST when unset.
 */
public class ACSHostConfig {
    public static final String SP_ACS_INTERFACE_DOMAIN = "sp_acs_interface_domain";
    public static final String DEFAULT_HOST = "https://acs.example";

    public static String getHost() {
        return JHMMKVUtils.getKVString(SP_ACS_INTERFACE_DOMAIN, DEFAULT_HOST);
    }

    /**
     * eCPM group query.
     */
    public static String getADGroupInfo() {
        return getHost() + "/acs/group/info";
    }

    /**
     * Material report of an app.
     */
    public static String getMaterialUrl(String appCode) {
        return getHost() + "/acs/material/" + appCode;
    }

    /**
     * Ad-source load failure report.
     */
    public static String getAdSourceEXC() {
        return getHost() + "/acs/adsource/error";
    }

    /**
     * Base info (TopOn app id and key, eCPM group).
     */
    public static String getBaseInfoUrl() {
        return getHost() + "/acs/baseinfo";
    }

    /**
     * Ad events: preconditions, loads, shows, clicks, user show.
     */
    public static String getEventUrl() {
        return getHost() + "/acs/event";
    }

    /**
     * Recently installed apps.
     */
    public static String getAppListUrl() {
        return getHost() + "/acs/applist";
    }

    public static String getMessageLogUrl() {
        return getHost() + "/acs/log/message";
    }

    public static String getExcLogUrl() {
        return getHost() + "/acs/log/exc";
    }
}

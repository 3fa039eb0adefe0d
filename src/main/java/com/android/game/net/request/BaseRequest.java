/*
 * Common body fields for all the request classes here. These are fixed app name, version and
 * channel values, device brand and model from android.os.Build, a creation time in seconds, and
 * identifiers and tokens read from MMKV. Everything is captured once when an instance is built. A
 * request made before a token is saved carries the empty default, so a new object is needed to
 * pick up later changes.
 */
package com.android.game.net.request;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

public abstract class BaseRequest {
    private String sysname = "fksg";
    private String token;
    private int vc = 101;
    private String vn = "1.0.1";
    private String os = "Android";
    /**
     * Joined with no separator, so release 11 gives "Android11".
     */
    private String osversion = os + android.os.Build.VERSION.RELEASE;
    private String channel = "toutiao";
    private String acs_channel = "toutiao";
    private String mobilebrand = android.os.Build.BRAND;
    private String mobilemodel = android.os.Build.MODEL;
    /**
     * Unix seconds fixed at construction; for example 1 700 000 000 123 ms becomes 1 700 000 000.
     */
    private long optime = System.currentTimeMillis() / 1000;
    private String equipmentid;
    private String volc_bd_did;
    private String volc_dev_token;
    private String ali_devicetoken;
    private String ansky_token;

    public String getAnsky_token() {
        return ansky_token;
    }

    public void setAnsky_token(String ansky_token) {
        this.ansky_token = ansky_token;
    }

    public String getAli_devicetoken() {
        return ali_devicetoken;
    }

    public void setAli_devicetoken(String ali_devicetoken) {
        this.ali_devicetoken = ali_devicetoken;
    }

    public String getVolc_bd_did() {
        return volc_bd_did;
    }

    public void setVolc_bd_did(String volc_bd_did) {
        this.volc_bd_did = volc_bd_did;
    }

    {
        // This block runs after the field initializers in every constructor and reads each saved
        // value with "" as the default. Token and equipmentid have no setters, while the other
        // four can be overridden.
        token = JHMMKVUtils.getKVString("TOKEN", "");
        equipmentid = JHMMKVUtils.getKVString("USER_ID", "");
        volc_bd_did = JHMMKVUtils.getKVString("VOLC_BD_DID", "");
        volc_dev_token = JHMMKVUtils.getKVString("VOLC_DEV_TOKEN", "");
        ali_devicetoken = JHMMKVUtils.getKVString("ALI_DEVICE_TOKEN", "");
        ansky_token=JHMMKVUtils.getKVString("ANSKY_DEVICEID","");
    }


    public String getAcs_channel() {
        return acs_channel;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getChannel() {
        return channel;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getVolc_dev_token() {
        return volc_dev_token;
    }

    public void setVolc_dev_token(String volc_dev_token) {
        this.volc_dev_token = volc_dev_token;
    }
}

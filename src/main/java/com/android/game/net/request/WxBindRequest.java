/*
 * Holds the values sent to bind an account with a wxcode, on top of whatever BaseRequest holds.
 * Five device fields (androidid, networktype, smid, sim, operator) are filled from the JHMMKVUtils
 * key-value store when the object is built. imei, gps_info, wxcode, postion and upUsercode stay
 * null until their setters run. Every field has a plain getter and setter with no checks.
 */
package com.android.game.net.request;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

public class WxBindRequest extends BaseRequest {
    private String imei;
    /**
     * Field initializers run once for each new object, so these five store reads happen when the
     * request is created. A later change in the store is not seen by an existing request unless
     * the matching setter is called.
     */
    private String androidid = JHMMKVUtils.getKVString("androidid","");
    private String networktype = JHMMKVUtils.getKVString("network","");
    private String smid = JHMMKVUtils.getKVString("SMID","");
    private String gps_info;
    private String sim = JHMMKVUtils.getKVString("sim","");
    private String operator = JHMMKVUtils.getKVString("operator","");
    /**
     * wxcode, postion and upUsercode have no initializer, so a request sent without calling their
     * setters carries null for each.
     */
    private String wxcode;
    private String postion;
    private String upUsercode;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public String getGps_info() {
        return gps_info;
    }

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getUpUsercode() {
        return upUsercode;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }
}

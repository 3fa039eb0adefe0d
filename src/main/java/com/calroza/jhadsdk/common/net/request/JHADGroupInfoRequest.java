/*
 * A Gson-serialised snapshot of app, user and device fields, filled once in the constructor.
 * Values come from the SDK's application object, android.os.Build and MMKV storage. The object is
 * then used unchanged, both as the request body source and to build the sppid header. Each field
 * has a plain getter and setter, so callers can override any value before serialising.
 */
package com.calroza.jhadsdk.common.net.request;

import android.os.Build;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;

public class JHADGroupInfoRequest {
    private long registerTime;
    private long registerDate;
    private String channel;
    private String deVersion;
    private String appCode;
    private String userId;
    private int vc;
    private String vn;
    private String model;
    private String brand;
    private String androidId;
    private String lv;
    /**
     * lv is never set by the constructor, so it stays null unless setLv is called.
     */
    private String oaid;
    private String adChannel;
    private String token;
    /**
     * Operation time in whole seconds since the epoch, not milliseconds.
     */
    private long optime;

    /**
     * Reads JHADSdk.getInParApplication() for most fields, so the SDK's application object must be
     * available before this runs. The values are copied once here; later changes in that object or
     * in MMKV do not update an existing request.
     */
    public JHADGroupInfoRequest() {
        this.registerTime = JHADSdk.getInParApplication().getRegisterTime();
        this.registerDate = JHADSdk.getInParApplication().getRegisterDate();
        this.channel = JHADSdk.getInParApplication().getChannel();
        // No separator is inserted, so a release of "13" becomes "Android13".
        this.deVersion = "Android"+Build.VERSION.RELEASE;
        this.appCode = JHADSdk.getInParApplication().getAppCode();
        this.userId = JHADSdk.getInParApplication().getUserId();
        this.vc = JHADSdk.getInParApplication().getVc();
        this.vn = JHADSdk.getInParApplication().getVn();
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        // A missing androidId or oaid key is sent as an empty string.
        this.androidId = JHMMKVUtils.getKVString("androidId", "");
        this.oaid = JHMMKVUtils.getKVString("oaid", "");
        this.adChannel = JHADSdk.getInParApplication().getAdChannel();
        // Integer division drops the milliseconds, so 12999 ms becomes 12.
        this.optime = System.currentTimeMillis()/1000;
        // A missing token defaults to "-1", unlike the empty-string defaults for the ids above.
        this.token = JHMMKVUtils.getKVString("sp_app_token_key", "-1");
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public void setDeVersion(String deVersion) {
        this.deVersion = deVersion;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getOptime() {
        return optime;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }
}

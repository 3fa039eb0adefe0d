/*
 * Carries one ad-source error report: the app, user, version, channel and device it came from,
 * which ad request and slot it concerns, and what failed. The constructor fills the app fields
 * from JHADSdk.getInParApplication(), the brand and model from Build, and also the operation time
 * and the stored token. The request, placement, platform and error fields stay null until the
 * caller sets them. The getters and setters are plain field access.
 */
package com.calroza.jhadsdk.temp_logs.request;

import android.os.Build;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;

/**
 * 广告源错误上报请求
 */
public class JHADSourceErrorRequest {

    /**
     * 设备品牌
     */
    private String brand;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 广告请求id
     */
    private String adRequestId;
    /**
     * 应用appCode编码
     */
    private String appCode;
    /**
     * userId
     */
    private String userId;
    /**
     * int code码
     */
    private int vc;
    /**
     * 渠道标识
     */
    private String channel;
    /**
     * 注册日期
     */
    private long registerDate;
    /**
     * 聚合方式
     */
    private String mediaPlatform;
    /**
     * 广告源平台
     */
    private String sourceType;
    /**
     * 各 sdk 用来判断错误的 id
     */
    private String err_id;
    /**
     * 错误 信息
     */
    private String reason_msg;
    /**
     * 错误 id ,用于区分具体业务代码错误位置
     */
    private String reason_id;
    /**
     * 广告 位
     */
    private String placementId;
    /**
     * 广告位编码
     */
    private String locationCode;
    /**
     * 广告代码位
     */
    private String adPosId;
    /**
     * ecpm
     */
    private String ecpm;

    /**
     * 版本名称
     */
    private String vn;
    /**
     * 广告渠道名标
     */
    private String adChannel;
    /**
     * 操作时间(秒)
     */
    private long optime;
    /**
     * token ,没有传-1
     */
    private String token;

    /**
     * Reads the app state once at construction, so a request built before those values change
     * keeps the old ones. getInParApplication() is called for each field, so it must return a
     * non-null object here, or the constructor throws NullPointerException.
     */
    public JHADSourceErrorRequest() {
        this.appCode = JHADSdk.getInParApplication().getAppCode();
        this.userId = JHADSdk.getInParApplication().getUserId();
        this.vc = JHADSdk.getInParApplication().getVc();
        this.vn = JHADSdk.getInParApplication().getVn();
        this.registerDate = JHADSdk.getInParApplication().getRegisterDate();
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.channel = JHADSdk.getInParApplication().getChannel();
        this.adChannel = JHADSdk.getInParApplication().getAdChannel();
        // Operation time is in whole seconds, with the milliseconds truncated: 12,345 ms since the
        // epoch gives 12.
        this.optime = System.currentTimeMillis() / 1000;
        // The token comes from the key-value store under "sp_app_token_key". "-1" is passed as the
        // default, which matches the field's rule of -1 when no token is present.
        this.token = JHMMKVUtils.getKVString("sp_app_token_key", "-1");

    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getErr_id() {
        return err_id;
    }


    public String getLocationCode() {
        return locationCode;
    }

    public String getMediaPlatform() {
        return mediaPlatform;
    }

    public String getModel() {
        return model;
    }

    public long getOptime() {
        return optime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getReason_id() {
        return reason_id;
    }

    public String getReason_msg() {
        return reason_msg;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    /**
     * Setters store values unchecked. They are the only source for adRequestId, mediaPlatform,
     * sourceType, err_id, reason_msg, reason_id, placementId, locationCode, adPosId and ecpm, so
     * any of these left unset stays null.
     */
    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setErr_id(String err_id) {
        this.err_id = err_id;
    }


    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setMediaPlatform(String mediaPlatform) {
        this.mediaPlatform = mediaPlatform;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Expects seconds, like the constructor's value; a millisecond value passed here is stored as
     * is, 1000 times larger.
     */
    public void setOptime(long optime) {
        this.optime = optime;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public void setReason_msg(String reason_msg) {
        this.reason_msg = reason_msg;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Replaces the stored-token value; pass "-1" to keep the no-token convention.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Overwrites the version code read from the app state at construction.
     */
    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }


}

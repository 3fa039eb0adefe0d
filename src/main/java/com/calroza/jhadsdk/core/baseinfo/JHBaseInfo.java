/*
 * Holds the device, app and user fields sent with SDK requests, filled once through
 * Builder.build(). The builder supplies the values the caller knows: user, app code, channel,
 * client version, IDs, registration time and date, and the analyze flag. The private constructor
 * adds the SDK version, OS release, model, brand and the current time, then derives secret from
 * four of those fields. Each public setter afterwards replaces one field and leaves every other
 * field, secret included, as it was.
 */
package com.calroza.jhadsdk.core.baseinfo;

import android.os.Build;

import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.core.JHADSdk;

/**
 * 基础数据类
 */
public class JHBaseInfo {
    /**
     * sdk版本
     */
    private int adSdk = 1010;
    /**
     * 用户注册时间
     */
    private long registerTime;

    /**
     * 渠道标示
     */
    private String channel;
    /**
     * 设备版本
     */
    private String deVersion;

    /**
     * 客户端版本
     */
    private String lv;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 请求的时间戳
     */
    private long requestTime;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 设备品牌
     */
    private String brand;
    /**
     * androidId
     */
    private String androidId;
    /**
     * oaid
     */
    private String oaid;
    /**
     * 用户注册日期
     */
    private long registerDate;

    /**
     * Derived in the constructor from registerTime, userId, appCode and requestTime. It reflects
     * those values only as they stood at build time, so a later setUserId or setRequestTime does
     * not refresh it.
     */
    private String secret;

    /**
     * 是否分析日志收集
     */
    private boolean isAnalyze;


    /**
     * Copies the builder's values and samples the device and the clock. The secret call must run
     * after registerTime, userId, appCode and requestTime are assigned, because it reads these
     * fields; moved earlier, it would be fed default zeros and nulls.
     */
    private JHBaseInfo(Builder builder) {
        // Any Throwable from the version lookup is swallowed, which leaves the field initializer's
        // value in adSdk.
        try {
            adSdk = JHADSdk.getSDKVersionCode();
        } catch (Throwable e) {
        }
        this.registerTime = builder.registerTime;
        this.channel = builder.channel;
        // Built from the OS release string with no space, e.g. release "13" gives "Android13".
        this.deVersion = ("Android" + Build.VERSION.RELEASE);
        this.lv = builder.lv;
        this.appCode = builder.appCode;
        this.userId = builder.userId;
        // Stamped at build time in epoch milliseconds, so each build() call gets a new value even
        // from an unchanged builder.
        this.requestTime = System.currentTimeMillis();
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.androidId = builder.androidId;
        this.oaid = builder.oaid;
        this.registerDate = builder.registerDate;
        this.secret =
                JHCommonUtils.getSecret(registerTime, userId, appCode, requestTime);
        this.isAnalyze = builder.isAnalyze;
    }

    public int getAdSdk() {
        return adSdk;
    }

    public String getAndroidId() {
        return androidId;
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

    public String getDeVersion() {
        return deVersion;
    }

    public String getLv() {
        return lv;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAnalyze() {
        return isAnalyze;
    }

    /**
     * Each setter replaces one field with no checks; null and zero are stored as given.
     */
    public void setAdSdk(int adSdk) {
        this.adSdk = adSdk;
    }

    public void setAnalyze(boolean analyze) {
        isAnalyze = analyze;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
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

    public void setDeVersion(String deVersion) {
        this.deVersion = deVersion;
    }


    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Overrides the derived secret directly; nothing checks it against the other fields.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Collects the caller-supplied values, and every setter returns this for chaining. Unset
     * fields keep the Java defaults (0, null, false), which build() passes through unchanged, and
     * the same builder can build more than once.
     */
    public static class Builder {
        /**
         * 用户注册时间
         */
        private long registerTime;
        /**
         * 渠道标示
         */
        private String channel;
        /**
         * 客户端版本
         */
        private String lv;
        /**
         * 用户id
         */
        private String userId;
        /**
         * 应用编码
         */
        private String appCode;
        /**
         * int 类型的版本code
         */
        private int vc;
        /**
         * 版本名称
         */
        private String vn;
        /**
         * androidId
         */
        private String androidId;
        /**
         * oaid
         */
        private String oaid;
        /**
         * 用户注册日期
         */
        private long registerDate;
        /**
         * 是否分析日志收集
         */
        private boolean isAnalyze;

        public Builder() {
        }


        public Builder setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLv(String lv) {
            this.lv = lv;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }


        /**
         * Each call makes a new object with a fresh requestTime and passes that new time to the
         * secret derivation.
         */
        public JHBaseInfo build() {
            return new JHBaseInfo(this);
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setRegisterDate(long registerDate) {
            this.registerDate = registerDate;
            return this;
        }

        public Builder setAnalyze(boolean analyze) {
            isAnalyze = analyze;
            return this;
        }

    }


}

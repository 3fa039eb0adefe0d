/*
 * Takes a snapshot of the application code, version name and code, channel, the stored token and
 * the current time, so each new instance carries values as of its creation.
 * JHADSdk.getInParApplication() must not return null by then, or the constructor throws.
 */
package com.calroza.jhadsdk.common.net.request;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.model.InParApplication;

/**
 * The fields every SDK request carries and the sppid header digests, taken at construction from
 * the application parameters.
 */
public class FakeBaseRequest {
    private String sysname;
    private String token;
    private String vn;
    private int vc;
    private String channel;
    /**
     * Seconds since the epoch.
     */
    private long optime;

    public FakeBaseRequest() {
        InParApplication inParApplication = JHADSdk.getInParApplication();
        this.sysname = inParApplication.getAppCode();
        // "-1" is sent as the token when MMKV has nothing stored under sp_app_token_key.
        this.token = JHMMKVUtils.getKVString("sp_app_token_key", "-1");
        this.vn = inParApplication.getVn();
        this.vc = inParApplication.getVc();
        this.channel = inParApplication.getChannel();
        // Integer division truncates, for example 12999 ms gives 12 seconds.
        this.optime = System.currentTimeMillis() / 1000;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public String getVn() {
        return vn;
    }

    public int getVc() {
        return vc;
    }

    public String getChannel() {
        return channel;
    }

    public long getOptime() {
        return optime;
    }
}

package com.android.game.net.request;

/**
 * The RPC body: only param, the AES text of the inner request JSON. It carries no base fields.
 */
public class MPAASProfitDataRequest {
    /**
     * DeviceManager serialises this bean to JSON, then parses that JSON into the RPC body.
     */
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}

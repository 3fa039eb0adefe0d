/*
 * Wraps an already encrypted string as the single field Gson writes into the request body.
 */
package com.calroza.jhadsdk.common.net.request;

/**
 * Body {"param": encrypted request}.
 */
public class JHParamsRequest {
    private String param;

    public void setParam(String param) {
        this.param = param;
    }
}

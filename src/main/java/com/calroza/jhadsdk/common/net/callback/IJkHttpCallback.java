package com.calroza.jhadsdk.common.net.callback;

/**
 * Answer of JHNetUtils.post, delivered on the request's background thread.
 */
public interface IJkHttpCallback {
    /**
     * @param result the raw response body of a 2xx answer
     */
    void onReqSuccess(String result);

    /**
     * @param errorMsg the error, or the status and body of a non-2xx answer
     */
    void onReqFailed(String errorMsg);
}

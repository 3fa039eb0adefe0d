package com.calroza.jhadsdk.core;

/**
 * Result of JHADSdk.init, called on the main thread.
 */
public interface JHListener {
    void onReqSuccess();

    void onReqFail();
}

package com.calroza.jhadsdk.common.interfaces;

/**
 * Result of a request that yields one string value.
 */
public interface ICallbackListener {
    void callbackSuc(String data);

    void callbackFail();
}

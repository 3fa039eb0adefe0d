package com.calroza.jhadsdk.common.utils;

/**
 * Told by MainMessageHandler when an action timed out.
 */
public interface IMessageCallback {
    void onMessageFailed();
}

/*
 * Base callback for listeners, with onLoadNoAd as an empty default.
 */
package com.calroza.jhadsdk.core.api;

public interface BaseListener {
    default void onLoadNoAd(){}
}

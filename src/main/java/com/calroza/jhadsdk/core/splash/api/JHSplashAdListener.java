package com.calroza.jhadsdk.core.splash.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Splash events; every callback has an empty default.
 */
public interface JHSplashAdListener {
    /**
     * Empty defaults let a caller override only what it needs. Ad events carry ATAdInfo and
     * failures carry AdError.
     */
    default void onAdClick(ATAdInfo atAdInfo) {
    }

    default void onAdDismiss(ATAdInfo atAdInfo) {
    }

    default void onAdLoadTimeout() {
    }

    /**
     * @param isTimeout whether the load finished after the timeout
     */
    default void onAdLoaded(boolean isTimeout) {
    }

    default void onAdShow(ATAdInfo atAdInfo) {
    }

    default void onNoAdError(AdError adError) {
    }
}

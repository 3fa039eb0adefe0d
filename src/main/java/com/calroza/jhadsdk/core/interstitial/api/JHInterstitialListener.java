/*
 * Receives interstitial ad events: load success or failure, show, click, close, and the start, end
 * or error of video playback. Errors carry an AdError, display events the shown ad's ATAdInfo, and
 * a finished load no argument.
 */
package com.calroza.jhadsdk.core.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.core.api.BaseListener;

/**
 * Interstitial events; every callback has an empty default.
 */
public interface JHInterstitialListener extends BaseListener {
    default void onInterstitialAdClicked(ATAdInfo atAdInfo) {
    }

    default void onInterstitialAdClose(ATAdInfo atAdInfo) {
    }

    default void onInterstitialAdLoadFail(AdError adError) {
    }

    default void onInterstitialAdLoaded() {
    }

    default void onInterstitialAdShow(ATAdInfo atAdInfo) {
    }

    default void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
    }

    default void onInterstitialAdVideoError(AdError adError) {
    }

    default void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
    }
}

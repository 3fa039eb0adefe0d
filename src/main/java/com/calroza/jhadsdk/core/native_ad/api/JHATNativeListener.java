/*
 * Native ad callbacks for click, impression, error, and video start, end and progress. Each is an
 * empty default, so implementers override only what they need; onLoadNoAd comes from BaseListener.
 */
package com.calroza.jhadsdk.core.native_ad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.calroza.jhadsdk.core.api.BaseListener;

/**
 * 原topon的监听口
 */
public interface JHATNativeListener extends BaseListener {

    default void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    }

    default void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    }

    default void onAdError(String error) {
    }

    default void onAdVideoStart(ATNativeAdView atNativeAdView){

    }
    default void onAdVideoEnd(ATNativeAdView atNativeAdView){

    }
    default void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress){

    }

}

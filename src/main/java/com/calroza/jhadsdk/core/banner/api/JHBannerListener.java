/*
 * Receives banner ad events: failures, including failed auto-refreshes, carry an AdError, while
 * show, click and close carry the ad's ATAdInfo and a finished load carries nothing.
 */
package com.calroza.jhadsdk.core.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.core.api.BaseListener;

/**
 * Banner events; every callback has an empty default.
 */
public interface JHBannerListener extends BaseListener {
    default void onBannerAutoRefreshFail(AdError adError) {
    }

    default void onBannerClicked(ATAdInfo atAdInfo) {
    }

    default void onBannerClose(ATAdInfo atAdInfo) {
    }

    default void onBannerFailed(AdError adError) {
    }

    default void onBannerLoaded() {
    }

    default void onBannerShow(ATAdInfo atAdInfo) {
    }
}

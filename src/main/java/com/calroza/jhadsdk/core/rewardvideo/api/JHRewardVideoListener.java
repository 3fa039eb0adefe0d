/*
 * Receives rewarded video events: load, play start and end, click, close and the reward itself
 * through onReward, each display event carrying the ad's ATAdInfo. A failed play is the one
 * callback given both the AdError and the ATAdInfo.
 */
package com.calroza.jhadsdk.core.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.core.api.BaseListener;

/**
 * Rewarded video events; every callback has an empty default.
 */
public interface JHRewardVideoListener extends BaseListener {
    default void onReward(ATAdInfo atAdInfo) {
    }

    default void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
    }

    default void onRewardedVideoAdFailed(AdError adError) {
    }

    default void onRewardedVideoAdLoaded() {
    }

    default void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
    }

    default void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
    }

    default void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
    }

    default void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
    }
}

// Stand-in for the TopOn (AnyThink) SDK class ATRewardVideoAd: the real SDK is an Android archive from a private
// repository; this plain ad network (core.api.StandInAdNetwork) answers loads from a fixed table.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdNetwork;

import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdSourceStatusListener statusListener;
    private String userCustomData = "";

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /** Only "user_custom_data" is used: it becomes the loaded ad's reward user custom data. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        if (localExtra.get("user_custom_data") != null) {
            userCustomData = localExtra.get("user_custom_data").toString();
        }
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandInAdNetwork.validAdCaches(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return StandInAdNetwork.status(placementId);
    }

    public void load() {
        StandInAdNetwork.load(placementId, userCustomData, statusListener,
                () -> listener.onRewardedVideoAdLoaded(), e -> listener.onRewardedVideoAdFailed(e));
    }

    public boolean isAdReady() {
        return checkAdStatus().isReady();
    }

    /** Plays the cached ad: play start, reward, play end, close; without one, a play failure. */
    public void show(Activity activity) {
        ATAdInfo info = StandInAdNetwork.take(placementId);
        if (info == null) {
            StandInAdNetwork.post(() -> listener.onRewardedVideoAdPlayFailed(StandInAdNetwork.noFill(), null));
            return;
        }
        StandInAdNetwork.post(() -> listener.onRewardedVideoAdPlayStart(info));
        StandInAdNetwork.post(() -> listener.onReward(info));
        StandInAdNetwork.post(() -> listener.onRewardedVideoAdPlayEnd(info));
        StandInAdNetwork.post(() -> listener.onRewardedVideoAdClosed(info));
    }
}

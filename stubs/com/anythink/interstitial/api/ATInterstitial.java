// Stand-in for the TopOn (AnyThink) SDK class ATInterstitial: the real SDK is an Android archive from a private
// repository; this plain ad network (core.api.StandInAdNetwork) answers loads from a fixed table.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdNetwork;

import java.util.List;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdSourceStatusListener statusListener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandInAdNetwork.validAdCaches(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return StandInAdNetwork.status(placementId);
    }

    public void load() {
        StandInAdNetwork.load(placementId, "", statusListener,
                () -> listener.onInterstitialAdLoaded(), e -> listener.onInterstitialAdLoadFail(e));
    }

    public boolean isAdReady() {
        return checkAdStatus().isReady();
    }

    /** Plays the cached ad: show, video start, video end, close; without one, a video error. */
    public void show(Activity activity) {
        ATAdInfo info = StandInAdNetwork.take(placementId);
        if (info == null) {
            StandInAdNetwork.post(() -> listener.onInterstitialAdVideoError(StandInAdNetwork.noFill()));
            return;
        }
        StandInAdNetwork.post(() -> listener.onInterstitialAdShow(info));
        StandInAdNetwork.post(() -> listener.onInterstitialAdVideoStart(info));
        StandInAdNetwork.post(() -> listener.onInterstitialAdVideoEnd(info));
        StandInAdNetwork.post(() -> listener.onInterstitialAdClose(info));
    }
}

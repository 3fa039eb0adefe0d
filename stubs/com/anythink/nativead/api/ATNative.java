// Stand-in for the TopOn (AnyThink) SDK class ATNative: the real SDK is an Android archive from a private
// repository; this plain ad network (core.api.StandInAdNetwork) answers loads from a fixed table.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdNetwork;

import java.util.List;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATAdSourceStatusListener statusListener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandInAdNetwork.validAdCaches(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return StandInAdNetwork.status(placementId);
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void makeAdRequest() {
        StandInAdNetwork.load(placementId, "", statusListener,
                listener::onNativeAdLoaded, listener::onNativeAdLoadFail);
    }

    /** Takes the cached ad out of the cache; null when none. */
    public NativeAd getNativeAd() {
        ATAdInfo info = StandInAdNetwork.take(placementId);
        return info == null ? null : new NativeAd(info);
    }
}

// Stand-in for the TopOn (AnyThink) SDK class ATSplashAd: the real SDK is an Android archive from a private
// repository; this plain ad network (core.api.StandInAdNetwork) answers loads from a fixed table.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.StandInAdNetwork;

import java.util.List;
import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener statusListener;

    /** The timeout is not needed: the network always answers. */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout,
                      String extraInfoJson) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sizes are not used by the stand-in. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /** Callbacks after the listener is cleared are dropped. */
    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /** The real parameter is a download-listener interface; the stand-in never downloads. */
    public void setAdDownloadListener(Object downloadListener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public boolean isAdReady() {
        return StandInAdNetwork.status(placementId).isReady();
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandInAdNetwork.validAdCaches(placementId);
    }

    public void loadAd() {
        StandInAdNetwork.load(placementId, "", statusListener, () -> {
            if (listener != null) listener.onAdLoaded(false);
        }, e -> {
            if (listener != null) listener.onNoAdError(e);
        });
    }

    /** Puts a plain view into the container, then tells show and dismiss; nothing happens without a cached ad. */
    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = StandInAdNetwork.take(placementId);
        if (info == null) {
            return;
        }
        container.addView(new View(activity));
        StandInAdNetwork.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        StandInAdNetwork.post(() -> {
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}

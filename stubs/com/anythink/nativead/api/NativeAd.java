// Stand-in for the TopOn (AnyThink) SDK class NativeAd: the real SDK is an Android archive from a private
// repository; here it is one ad taken from the plain network's cache (core.api.StandInAdNetwork).
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    /** Spelled as in the real SDK. */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.addView(new View(view.getContext()));
    }

    /** The ad counts as seen once prepared. */
    public void prepare(ATNativeAdView view, ATNativePrepareExInfo prepareExInfo) {
        eventListener.onAdImpressed(view, info);
    }
}

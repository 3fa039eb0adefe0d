// Stand-in for the TopOn (AnyThink) SDK class ATNativeDislikeListener (see core.api.StandInAdNetwork).
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public ATNativeDislikeListener() {
    }

    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}

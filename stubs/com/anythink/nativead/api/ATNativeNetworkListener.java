// Stand-in for the TopOn (AnyThink) SDK interface ATNativeNetworkListener (see core.api.StandInAdNetwork).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}

// Stand-in for the TopOn (AnyThink) SDK interface ATSplashAdListener (see core.api.StandInAdNetwork).
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdClick(ATAdInfo atAdInfo);

    void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo);

    void onAdLoadTimeout();

    void onAdLoaded(boolean isTimeout);

    void onAdShow(ATAdInfo atAdInfo);

    void onNoAdError(AdError adError);
}

// Stand-in for the TopOn (AnyThink) SDK class ATBannerView: the real SDK is an Android archive from a private
// repository; this plain ad network (core.api.StandInAdNetwork) answers loads from a fixed table.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdNetwork;

import java.util.List;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Sizes are not used by the stand-in. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StandInAdNetwork.validAdCaches(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return StandInAdNetwork.status(placementId);
    }

    /** A loaded banner is shown right after it is loaded, and so leaves the cache. */
    public void loadAd() {
        StandInAdNetwork.load(placementId, "", null, () -> {
            listener.onBannerLoaded();
            ATAdInfo info = StandInAdNetwork.take(placementId);
            StandInAdNetwork.post(() -> listener.onBannerShow(info));
        }, e -> listener.onBannerFailed(e));
    }
}

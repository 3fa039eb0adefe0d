/*
 * Wraps a TopOn ATSplashAd for one location code. The constructor resolves the placement ID,
 * builds the SDK ad with a TopOnATSplashAdListener that relays callbacks to the caller's
 * JHSplashAdListener, and passes the container size to the SDK. Callers then use loadSplash to
 * fetch an ad, or show it at once if one is already cached, showSplash to display it,
 * isSplashReady to poll, and destroySplashAd to detach listeners. If no placement ID is found,
 * construction stops early and each later call sees a null atSplashAd.
 */
package com.calroza.jhadsdk.topon.splash;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHAppUtils;
import com.calroza.jhadsdk.core.splash.api.JHSplashAdListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.HashMap;

public class TopOnATSplashAd {
    private Activity activity;
    public ATSplashAd atSplashAd;
    private String locationCode;
    private ViewGroup container;
    public String placementId = "";
    private TopOnATSplashAdListener topOnATSplashAdListener;
    private SourceInfo sourceInfo;

    public TopOnATSplashAd(Activity context, String locationCode, ViewGroup container, int timeout, String extraInfoJson,
                           JHSplashAdListener adListener) {
        this.activity = context;
        this.locationCode = locationCode;
        this.container = container;
        TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
        if(topOnPlacement != null) {
            placementId = topOnPlacement.getPlacementId();
        }else {
            JHMessageLogReportUtils.getInstance(context).excLogReport("err_sdk_businessType", "TopOnATSplashAd初始化", "TopOnPlacement为空，locationCode="+locationCode);
        }
        // placementId starts as "" and is only replaced when a TopOnPlacement exists, so a missing
        // placement also fails this check and produces two error reports for one lookup.
        if(placementId == null || "".equals(placementId)) {
            Log.i("topon_acs", "获取TopOnPlacementID失败");
            JHMessageLogReportUtils.getInstance(context).excLogReport("err_sdk_businessType", "TopOnATSplashAd初始化", "placementId为空，locationCode="+locationCode);
            // Returning here leaves atSplashAd, sourceInfo and the listener null: isSplashReady
            // then answers false, and loadSplash and showSplash only report an error.
            return;
        }
        sourceInfo = AdSourceManager.getAdSourceInfoByLocationCode(locationCode);
        // The listener must exist before the ATSplashAd, because the SDK constructor takes it as
        // an argument; it also keeps the activity and container so it can make the container
        // visible once loading finishes.
        topOnATSplashAdListener = new TopOnATSplashAdListener(activity, container, sourceInfo, atSplashAd, adListener);
        this.atSplashAd = new ATSplashAd(context, placementId, topOnATSplashAdListener, timeout, extraInfoJson);

        HashMap<String, Object> localExtra = new HashMap<>();
        // getMeasuredWidth and getMeasuredHeight return 0 until the container has been measured,
        // so the size hints sent to the SDK are 0 unless layout has already happened before
        // construction.
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        localExtra.put("ad_click_confirm_status", true);
        atSplashAd.setLocalExtra(localExtra);
    }

    /**
     * Only the three listeners are detached and atSplashAd stays set, so isSplashReady can still
     * return true afterwards, while SDK callbacks no longer reach the caller.
     */
    public void destroySplashAd() {
        if (this.atSplashAd != null) {
            this.atSplashAd.setAdListener(null);
            this.atSplashAd.setAdDownloadListener(null);
            this.atSplashAd.setAdSourceStatusListener(null);
        }
    }

    public boolean isSplashReady() {
        return atSplashAd != null ? atSplashAd.isAdReady() : false;
    }

    /**
     * The load-start event is reported even when atSplashAd is null. An ad that is already cached
     * is shown 10 ms later through a Handler bound to the calling thread's Looper, so this needs a
     * thread with a Looper. Otherwise loadAd starts a fetch, and its result arrives through
     * TopOnATSplashAdListener.
     */
    public void loadSplash() {
        JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_splash", "ad_load_start", "广告开始加载");
        if (this.atSplashAd != null) {
            if (this.atSplashAd.isAdReady()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        atSplashAd.show(activity, container);
                    }
                }, 10);
            } else {
                this.atSplashAd.loadAd();
            }
        }else {
            JHMessageLogReportUtils.getInstance(activity).excLogReport("err_sdk_businessType", "loadSplash", "atSplashAd = null");
        }
    }

    /**
     * 直接展示广告
     */
    public void showSplash() {
        StringBuilder message = new StringBuilder();
        message.append("开始show,");
        // Activity liveness is checked before the ad, so with a dead activity only the
        // pre_show_error event is reported, even if atSplashAd is also null.
        if(!JHAppUtils.checkActivityLive(activity)) {
            message.append("入参activity不可用");
            JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_splash", "pre_show_error", message.toString());
            return;
        }
        // After a failed construction there is no ad to show; that is reported like loadSplash.
        if (atSplashAd == null) {
            JHMessageLogReportUtils.getInstance(activity).excLogReport("err_sdk_businessType", "showSplash", "atSplashAd = null");
            return;
        }
        // Unlike loadSplash, this does not check isAdReady first; it leaves it to the SDK to show
        // whatever it has.
        atSplashAd.show(activity, container);
    }
}

/*
 * Wraps one ATRewardVideoAd for a location code. The constructor resolves the placement; when it
 * finds one, it builds the SDK ad with a shared TopOnRewardVideoListener, a source-status listener
 * and local extras, and otherwise it only reports the missing placement and leaves the ad null.
 * load and show act on that ad and put the caller's preload or reward listener into the shared
 * listener before calling the SDK, so its callbacks reach the current caller. When either method
 * does not start its SDK call, it reports an error event and answers the caller with onLoadNoAd at
 * once.
 */
package com.calroza.jhadsdk.topon.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHAppUtils;
import com.calroza.jhadsdk.common.utils.JHStringUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interfaces.TopOnAdSourceStatusListener;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TopOnATRewardVideoAd {
    /**
     * Null when no placement id was found at construction; every public method checks it before
     * use.
     */
    public ATRewardVideoAd mRewardVideoAd;
    private SourceInfo sourceInfo;
    private TopOnAdSourceStatusListener adSourceStatusListener;
    /**
     * One listener serves this wrapper's whole life; load and show swap its preload and reward
     * listeners instead of creating new ones.
     */
    private TopOnRewardVideoListener videoListener;
    private String locationCode;

    public TopOnATRewardVideoAd(Context context, String locationCode) {

        TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
        this.locationCode = locationCode;

        // A null placement leaves this empty, so it takes the same error branch as a placement
        // whose id is empty.
        String placementId = "";
        if (null != topOnPlacement) {
            placementId = JHStringUtils.checknull(topOnPlacement.getPlacementId());
            JHStringUtils.checknull(topOnPlacement.getSourceType());
        }

        if ("".equals(placementId)) {
            // Frame 0 is this constructor, so the report points at where the missing placement was
            // found.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(context).excLogReport(stackTrace[0], "err_sdk_businessType",
                    "TopOnATRewardVideoAd初始化", "topOnPlacement为空，locationCode=" + locationCode, null);
        } else {

            //acs上报====
            sourceInfo = AdSourceManager.getAdSourceInfoByLocationCode(locationCode);
            mRewardVideoAd = new ATRewardVideoAd(context, topOnPlacement.getPlacementId());
            // The listener gets the same ad instance so it can read caches and status when a load
            // finishes.
            videoListener = new TopOnRewardVideoListener(sourceInfo, mRewardVideoAd);
            adSourceStatusListener = new TopOnAdSourceStatusListener(sourceInfo, locationCode);

            mRewardVideoAd.setAdListener(videoListener);
            mRewardVideoAd.setAdSourceStatusListener(adSourceStatusListener);
            // Extras apply to every load of this ad: the user id plus one random UUID made here,
            // shared by all loads of this wrapper.
            Map<String, Object> keyDataMap = new HashMap<>();
            keyDataMap.put("user_id", JHADSdk.getInParApplication().getUserId());
            keyDataMap.put("user_custom_data", UUID.randomUUID().toString());
            mRewardVideoAd.setLocalExtra(keyDataMap);
        }
    }

    /**
     * True only when the SDK lists at least one valid cached ad; a null ad or a null cache list
     * counts as none.
     */
    public boolean checkAdCaches() {
        int cacheLen = 0;
        if (mRewardVideoAd != null) {
            List<ATAdInfo> caches = mRewardVideoAd.checkValidAdCaches();
            cacheLen = caches != null ? caches.size() : 0;
            if (cacheLen > 0) {
                return true;
            }
        }
        return false;
    }

    public void load(JHPreloadListener listener) {
        // -1 means no ad object, 1 a load started, 2 a load already running or no status; anything
        // but 1 is reported as pre_load_error.
        int result = -1;
        StringBuilder exc = new StringBuilder();
        // Sent before any check, so it goes out even when the call ends in pre_load_error.
        JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_rewarded_video", "ad_load_start",
                "广告开始加载");

        int length = 0;
        if (mRewardVideoAd != null) {

            List<ATAdInfo> caches = mRewardVideoAd.checkValidAdCaches();
            length = caches != null ? caches.size() : 0;
            Log.i("topon_acs", "mRewardVideoAd load lens:" + length);

            mRewardVideoAd.setAdListener(videoListener);
            ATAdStatusInfo adStatus = mRewardVideoAd.checkAdStatus();
            // A null status is treated like a load in progress: no load starts and the result is
            // 2.
            if (null != adStatus && !adStatus.isLoading()) {
                // The load listener is bound only when a load starts, so it gets that load's
                // success or failure callback.
                videoListener.setPreloadListener(listener);
                mRewardVideoAd.load();
                result = 1;
            } else {
                // When a load is already in flight, the caller gets onLoadNoAd right away, and the
                // in-flight load still answers the listener of the call that started it.
                result = 2;
            }
        } else {
            exc.append("mttRewardAd对象为空 ");
        }
        if (result != 1) {
            if (listener != null) {
                listener.onLoadNoAd();
            }
            exc.append("加载Pre：result=").append(result).append(",cacheLength=").append(length)
                    .append(",isLoading=").append(true);
            JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_rewarded_video", "pre_load_error",
                    exc.toString());
        }
    }

    /**
     * Returns 1 when the SDK show was called, 2 when no ad is ready, and -1 when the activity is
     * not live or the ad is null. Any result but 1 gets onLoadNoAd at once; only 1 leads to
     * playback callbacks.
     */
    public int show(Activity activity, JHRewardVideoListener listener) {

        int result = -1;
        StringBuilder exc = new StringBuilder("开始show,");
        int length = 0;

        // The activity check comes first, so a dead activity gives -1 even when an ad is ready.
        if (!JHAppUtils.checkActivityLive(activity)) {
            exc.append("入参activity不可用");
        } else if (mRewardVideoAd != null) {

            // Installed before showing so forwarded playback callbacks reach this caller; the
            // previous caller's listener is dropped.
            videoListener.setAdListener(listener);
            mRewardVideoAd.setAdListener(videoListener);
            List<ATAdInfo> caches = mRewardVideoAd.checkValidAdCaches();
            // The cache count only feeds the log and error text, e.g. "(result=2,cacheLength=0)".
            length = caches != null ? caches.size() : 0;
            Log.i("topon_acs", "mRewardVideoAd show lens:" + length);
            if (null != mRewardVideoAd && mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity);
                result = 1;
            } else {
                exc.append("本次没有广告");
                result = 2;
            }
        } else {
            exc.append("mttRewardAd对象为空 ");
        }

        if (result != 1) {
            if (listener != null) {
                listener.onLoadNoAd();
            }
            exc.append("(result=").append(result).append(",cacheLength=").append(length).append(")");
            JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_rewarded_video", "pre_show_error",
                    exc.toString());
        }
        return result;
    }
}

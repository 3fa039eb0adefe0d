/*
 * Wraps one ATBannerView for an SDK location code. The constructor resolves the placement, sizes
 * the view to the screen width, adds it to the given container and attaches a
 * TopOnATBannerListener, which reports events and forwards them. load() starts a fetch only when
 * none is running, and both load() and setAdListener() hand their listeners to that shared
 * listener. When no placement id is found, the view and the listener stay null, so load() reports
 * a failure and calls onLoadNoAd, and setAdListener() does nothing.
 */
package com.calroza.jhadsdk.topon.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.banner.api.JHBannerListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TopOn Banner 封装类
 */
public class TopOnATBanner {

    /**
     * Null when the constructor found no placement id; it is public, so outside code can reach the
     * view directly.
     */
    public ATBannerView mAtBannerView;
    /**
     * 广告平台的广告监听口
     */
    private TopOnATBannerListener bannerListener;
    /**
     * 当前的代码位
     */
    private String locationCode;
    /**
     * 分析工具需要使用
     */
    private SourceInfo sourceInfo;

    /**
     * With no placement for locationId, placementId stays empty, so both error reports run: first
     * the missing-placement one, then the empty-placement-id one.
     */
    public TopOnATBanner(Context context, String locationId, FrameLayout containerView, float adWidth, float adHeight) {
        TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationId);
        String placementId = "";
        locationCode = locationId;
        if (topOnPlacement != null) {
            placementId = topOnPlacement.getPlacementId();
            topOnPlacement.getSourceType();
        } else {
            // Element 0 of a new Throwable's trace is this constructor, passed as the log location.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(context).excLogReport(stackTraceElements[0], "err_sdk_businessType", "TopOnATBanner初始化", "TopOnPlacement为空，locationCode=" + locationId, null);
        }
        if (null != placementId && !"".equals(placementId)) {
            sourceInfo = AdSourceManager.getAdSourceInfoByLocationCode(locationId);
            mAtBannerView = new ATBannerView(context);
            mAtBannerView.setPlacementId(placementId);
            // Non-positive sizes fall back to 600 by 90; only their ratio is used below.
            if (adWidth <= 0) {
                adWidth = 600;
            }
            if (adHeight <= 0) {
                adHeight = 90;
            }
            final int width = context.getResources().getDisplayMetrics().widthPixels;
            final Map<String, Object> mLocalMap = new HashMap<>();
            mLocalMap.put("key_width", width);
            // The height keeps the ad's aspect ratio at full screen width: a width of 1080 with
            // 600 by 90 gives 1080 / 6.67 = 162, truncated by the int cast.
            mLocalMap.put("key_height", (int) (width / (adWidth / adHeight)));
            mAtBannerView.setLocalExtra(mLocalMap);
            // The view is attached to the container here, at construction, not in load().
            containerView.addView(mAtBannerView);
            bannerListener = new TopOnATBannerListener(sourceInfo, mAtBannerView);
            mAtBannerView.setBannerAdListener(bannerListener);
        } else {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(context).excLogReport(stackTraceElements[0], "err_sdk_businessType", "TopOnATBanner初始化", "placementId为空，locationCode=" + locationId, null);
        }

    }

    /**
     * 预加载
     */
    public void load(JHPreloadListener preloadListener, ViewGroup containerView) {
        // Collects the failure details that are reported when no load is started.
        StringBuilder preLoadError = new StringBuilder();
        JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_banner", "ad_load_start", "广告开始加载");
        int result = -1;
        // Count of valid cached ads, used only in logs; it stays 0 when the view or the cache list
        // is null.
        int lens = 0;
        if (mAtBannerView != null) {
            List<ATAdInfo> validAdCaches = mAtBannerView.checkValidAdCaches();
            if (validAdCaches != null)
                lens = validAdCaches.size();
            Log.i("topon_acs", "mAtBannerView load lens:" + lens);
            // Re-attaches the shared listener on every call, before the status check.
            mAtBannerView.setBannerAdListener(bannerListener);
            final ATAdStatusInfo statusInfo = mAtBannerView.checkAdStatus();
            // A null status or a load already running skips the load (result 2), so two loads
            // never overlap. The preload listener is replaced only when a load starts, so the
            // running load still answers its own caller.
            if (statusInfo != null && !statusInfo.isLoading()) {
                bannerListener.setPreloadListener(preloadListener);
                // The container passed to this method, not the constructor's, is made visible
                // before the load starts.
                containerView.setVisibility(View.VISIBLE);
                mAtBannerView.loadAd();
                result = 1;
            } else {
                result = 2;
            }
        } else {
            preLoadError.append("mAtBannerView对象为空 ");
        }
        if (result != 1) {// result=1表示调用了预加载,不等于则返回预加载失败
            if (preloadListener != null) {
                preloadListener.onLoadNoAd();
            }
            // The report records result (-1 for no view, 2 for a skipped load) and the count of
            // valid cached ads.
            preLoadError.append("加载Pre：").append("result=").append(result).append(",cacheLength=").append(lens).append(",isLoading=true");
            JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_banner", "pre_load_error", preLoadError.toString());
        }

    }

    /**
     * Hands the caller's listener the banner's load, show, click and close events.
     */
    public void setAdListener(JHBannerListener adListener) {
        if (bannerListener != null) {
            bannerListener.setAdListener(adListener);
        }
    }

}

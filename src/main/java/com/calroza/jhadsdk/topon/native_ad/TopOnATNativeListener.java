/*
 * Passes TopOn native ad events on to an optional JHATNativeListener and reports impressions and
 * clicks to JHACSLogsManager. One instance is made per shown ad. The hasAdShow and hasAdClick
 * flags limit the ad_show and ad_click events to once per instance, while ad_show_all is sent on
 * every impression callback. Video start, end and progress are forwarded without reporting.
 */
package com.calroza.jhadsdk.topon.native_ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.BackgroundAppManager;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.native_ad.api.JHATNativeListener;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

public class TopOnATNativeListener implements ATNativeEventListener {


    private SourceInfo sourceInfo;
    private JHATNativeListener adListener;

    /**
     * Each flag is set true on its first event and never reset. Repeat callbacks on the same
     * instance skip the one-time report but still reach adListener.
     */
    public boolean hasAdClick = false; //只上报一次
    public boolean hasAdShow = false; //只上报一次

    private ATNative atNative;

    public TopOnATNativeListener(SourceInfo sourceInfo, ATNative atNative) {
        this.sourceInfo = sourceInfo;
        this.atNative = atNative;
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
        JHLogUtils.e("native ad onAdImpressed:\n" + entity.toString());
        // Maps the callback's network firm id to a platform name, which is used both in the
        // reports and in the background notice.
        String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
        if (!hasAdShow) {//上报展示
            hasAdShow = true;
            JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_show", "广告展示: ",adPlatform, JHADSdk.getInParApplication(), entity);
        }
        // Sent on every impression. hasAdShow is always true at this point, so the text ends in
        // "true".
        JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_show_all", "广告展示回调: " + hasAdShow,adPlatform, JHADSdk.getInParApplication(), entity);

        if (adListener != null) {
            adListener.onAdImpressed(view, entity);
        }
        // The background notice runs after adListener and inside a catch of Throwable. A null
        // sourceInfo, a missing target map or any failure here is dropped silently.
        try {
            BackgroundAppManager.get().onAdShow(adPlatform, sourceInfo.getSourceType(), String.valueOf(sourceInfo.getTarget().get("locationCode")), entity);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
        JHLogUtils.e("native ad onAdClicked:\n" + entity.toString());
        if (!hasAdClick) {//上报点击
            hasAdClick = true;
            // The platform name is computed only on the first click, because later clicks send no
            // report.
            String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_click", "广告点击: ",adPlatform, JHADSdk.getInParApplication(), entity);
        }
        if (adListener != null) {
            adListener.onAdClicked(view, entity);
        }
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
        JHLogUtils.e("native ad onAdVideoStart");
        if (adListener != null) {
            adListener.onAdVideoStart(view);
        }
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
        JHLogUtils.e("native ad onAdVideoEnd");
        if (adListener != null) {
            adListener.onAdVideoEnd(view);
        }
    }

    /**
     * Progress is forwarded unchanged and is not logged, unlike start and end.
     */
    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {
        if (adListener != null) {
            adListener.onAdVideoProgress(view, progress);
        }
    }

    /**
     * Must be set before events arrive. While it is null, only the reporting runs.
     */
    public void setAdListener(JHATNativeListener adListener) {
        this.adListener = adListener;
    }
}

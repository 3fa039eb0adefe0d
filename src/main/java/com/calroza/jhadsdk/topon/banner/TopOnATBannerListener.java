/*
 * Receives the ad SDK's banner callbacks for one ATBannerView, reports each event to
 * JHACSLogsManager under "sdk_banner" with the slot's SourceInfo, and passes it on. It holds two
 * outlets. adListener, set through TopOnATBanner.setAdListener, gets load, failure, show, click,
 * close and refresh-failure events. preloadListener, set by TopOnATBanner.load only when a load
 * starts, gets the success or failure of that load. When an outlet is null, its calls are skipped.
 */
package com.calroza.jhadsdk.topon.banner;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.banner.api.JHBannerListener;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

import java.util.List;

/**
 * TopOn 的Banner广告的监听口
 */
public class TopOnATBannerListener implements ATBannerListener {

    /**
     * Read on load to list the cached ads and the top ad, and on close to detach the view from its
     * parent.
     */
    private ATBannerView atBannerView;
    /**
     * 广告事件回调
     */
    private JHBannerListener adListener;
    /**
     * 预加载监听
     */
    private JHPreloadListener preloadListener;

    /**
     * These flags limit the click and show reports to the first event per listener. Nothing in
     * this class resets them, while forwarding to adListener happens on every event.
     */
    public boolean hasAdClick = false;
    public boolean hasAdShow = false;
    public boolean hasComplete = false;

    private SourceInfo sourceInfo;

    public TopOnATBannerListener(SourceInfo sourceInfo, ATBannerView atBannerView) {
        this.sourceInfo = sourceInfo;
        this.atBannerView = atBannerView;
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        // Refresh failures are reported and forwarded only when sourceInfo is present; with a null
        // sourceInfo the event is dropped.
        if (sourceInfo != null) {
            String ad_video_playfailed = "请求失败: [Topon播放预加载广告>广告播放失败codeId:" + sourceInfo.getCodeId() +
                    ",sdkError:code=" + adError.getCode() + ",msg=" + adError.getDesc() + ",fullmsg=" + adError.getFullErrorInfo() + "]";
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_video_playfailed", ad_video_playfailed, "", JHADSdk.getInParApplication(), null);
        }
        if (adListener != null && sourceInfo != null) {
            adListener.onBannerAutoRefreshFail(adError);
        }
    }

    /**
     * A successful auto-refresh is neither reported nor forwarded.
     */
    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATBannerListener onBannerClicked: " + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm() + " " + atAdInfo.getTopOnPlacementId());
        // Second and later clicks skip the report, e.g. three clicks give one ad_click report and
        // three onBannerClicked calls.
        if (!hasAdClick) {
            hasAdClick = true;
            String displayName = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_click", "广告点击: ", displayName, JHADSdk.getInParApplication(), atAdInfo);
        }
        if (adListener != null) {
            adListener.onBannerClicked(atAdInfo);
        }

    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATBannerListener onBannerClose: " + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm() + " " + atAdInfo.getTopOnPlacementId());
        // Removing the view from its parent on close takes the banner out of the layout before the
        // caller hears of it.
        if (atBannerView != null) {
            if (atBannerView.getParent() != null) {
                ((ViewGroup) atBannerView.getParent()).removeView(atBannerView);
            }
        }
        if (adListener != null) {
            adListener.onBannerClose(atAdInfo);
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        JHLogUtils.d("TopOnATBannerListener onBannerFailed: " + adError.getPlatformMSG() + ",sourceInfo" + sourceInfo);
        // Both branches send ad_loaded_error with the error code; only the first can include the
        // slot's codeId.
        if (sourceInfo != null) {
            String ad_loaded_error = "请求失败: [Topon预加载广告>广告请求失败codeId:" + sourceInfo.getCodeId() +
                    ",sdkError:code=" + adError.getCode() + ",msg=" + adError.getDesc() + ",fullmsg=" + adError.getFullErrorInfo() + "]";
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_loaded_error", ad_loaded_error, adError.getCode(), "", JHADSdk.getInParApplication(), null);

        } else {
            String ad_loaded_error = "请求失败: [Topon预加载广告>广告请求失败:sdkError:code=" + adError.getCode() + ",msg=" + adError.getDesc() + ",fullmsg=" + adError.getFullErrorInfo() + "]";
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_loaded_error", ad_loaded_error, adError.getCode(), "", JHADSdk.getInParApplication(), null);

        }
        // adListener hears of failures only when sourceInfo is present, but preloadListener hears
        // of them regardless, so a caller waiting on load() is told even without sourceInfo.
        if (adListener != null && sourceInfo != null) {
            adListener.onBannerFailed(adError);
        }
        if (preloadListener != null)
            preloadListener.onPreloadFail(adError);
    }

    @Override
    public void onBannerLoaded() {
        JHLogUtils.d("TopOnATBannerListener onBannerLoaded: ");
        ATAdInfo atTopAdInfo = null;
        if (atBannerView != null) {
            StringBuilder stringBuffer = new StringBuilder();
            List<ATAdInfo> validAdCaches = atBannerView.checkValidAdCaches();
            final ATAdStatusInfo statusInfo = atBannerView.checkAdStatus();
            // The top ad from the status is later handed to onPreloadSuccess; it stays null when
            // atBannerView is null.
            atTopAdInfo = statusInfo.getATTopAdInfo();
            // The extra field lists each valid cached ad's formatted eCPM followed by a comma, so
            // two cached ads give two values and a trailing comma. An empty or null list gives the
            // fixed note instead.
            if (validAdCaches != null && validAdCaches.size() > 0) {
                for (int i = 0; i < validAdCaches.size(); i++) {
                    ATAdInfo atAdInfo = validAdCaches.get(i);
                    stringBuffer.append(JHNumberFormatUtils.formatDouble(atAdInfo.getEcpm())).append(",");
                }
            } else {
                stringBuffer.append("checkValidAdCaches 为空");
            }
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_loaded", "广告加载成功", "", JHADSdk.getInParApplication(), null, stringBuffer.toString());

        } else {
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_loaded", "广告加载成功", "", JHADSdk.getInParApplication(), null, "atBannerView为空");
        }

        if (adListener != null) {
            adListener.onBannerLoaded();
        }
        // preloadListener is told after adListener and receives the top ad info.
        if (preloadListener != null)
            preloadListener.onPreloadSuccess(atTopAdInfo);
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATBannerListener onBannerShow: " + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm() + " " + atAdInfo.getTopOnPlacementId());
        if (!hasAdShow) {
            hasAdShow = true;
            String displayName = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_banner", sourceInfo, "ad_show", "广告展示: ", displayName, JHADSdk.getInParApplication(), atAdInfo);
        }
        if (adListener != null) {
            adListener.onBannerShow(atAdInfo);
        }
    }

    public void setAdListener(JHBannerListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Called by TopOnATBanner.load only when it starts a load, so a skipped load leaves the
     * earlier listener here.
     */
    public void setPreloadListener(JHPreloadListener preloadListener) {
        this.preloadListener = preloadListener;
    }
}

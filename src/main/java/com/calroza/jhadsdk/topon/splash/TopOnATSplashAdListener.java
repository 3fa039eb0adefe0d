/*
 * Receives TopOn splash callbacks, reports load, timeout, failure, click and show events to the
 * ACS logs manager under sdk_splash with this source's info, and then forwards each callback to
 * the caller's JHSplashAdListener when one is set. Click and show are reported only once per
 * listener instance through the hasAdClick and hasAdShow flags, but every occurrence is still
 * forwarded. On load it also makes the container visible and, when the ad it holds is ready, logs
 * the eCPM of each valid cached ad.
 */
package com.calroza.jhadsdk.topon.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.splash.api.JHSplashAdListener;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

import java.util.List;

public class TopOnATSplashAdListener implements ATSplashAdListener {
    private JHSplashAdListener adListener;
    private SourceInfo sourceInfo;
    private Activity activity;
    private ViewGroup container;
    private ATSplashAd atSplashAd;
    /**
     * Set on the first click and never reset, so one listener reports ad_click at most once,
     * however many clicks the SDK delivers.
     */
    public boolean hasAdClick = false;
    /**
     * Same rule as hasAdClick, for ad_show.
     */
    public boolean hasAdShow = false;

    public TopOnATSplashAdListener(Activity activity, ViewGroup container, SourceInfo sourceInfo, ATSplashAd atSplashAd, JHSplashAdListener adListener) {
        this.adListener = adListener;
        this.container = container;
        this.activity = activity;
        this.atSplashAd = atSplashAd;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        if(!hasAdClick) {
            hasAdClick = true;
            // The network firm ID is mapped to a platform name, which goes into the report's
            // platform field.
            String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_click", "广告点击: ", adPlatform, JHADSdk.getInParApplication(), atAdInfo);
        }
        if (this.adListener != null) {
            this.adListener.onAdClick(atAdInfo);
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // Dismissal is only forwarded, not reported, and the ATSplashAdExtraInfo is not passed on.
        if (this.adListener != null) {
            this.adListener.onAdDismiss(atAdInfo);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // A timeout is reported under the same ad_loaded_error event as onNoAdError, with empty
        // code and platform fields and a message that marks it as a timeout.
        JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_loaded_error", "开屏加载超时", "", "", JHADSdk.getInParApplication(), null);
        if (this.adListener != null) {
            this.adListener.onAdLoadTimeout();
        }
    }

    @Override
    public void onAdLoaded(boolean b) {
        // The container is shown and relaid out before any check, so it becomes visible even when
        // the held ad is null or not ready.
        container.setVisibility(View.VISIBLE);
        // 开屏加载完成后调整开屏的布局来展示广告
        container.requestLayout();
        container.requestFocus();
        JHLogUtils.d("开屏加载成功");
        if(atSplashAd != null) {
            // When the held ad is not ready, the caller is notified without an ad_loaded report;
            // the return stops onAdLoaded from being called a second time at the end.
            if(!atSplashAd.isAdReady()) {
                if (adListener != null) {
                    adListener.onAdLoaded(b);
                }
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The detail is each valid cache's formatted eCPM followed by a comma, then the flag.
            // For example, two caches give "e1,e2,;isTimeout=false", and none gives
            // "checkValidAdCaches 为空;isTimeout=false".
            List<ATAdInfo> atAdInfoList = atSplashAd.checkValidAdCaches();
            if (atAdInfoList != null && atAdInfoList.size() > 0) {
                for (ATAdInfo atAdInfo : atAdInfoList) {
                    stringBuilder.append(JHNumberFormatUtils.formatDouble(atAdInfo.getEcpm()));
                    stringBuilder.append(",");
                }
            }else {
                stringBuilder.append("checkValidAdCaches 为空");
            }
            stringBuilder.append(";isTimeout=").append(b);
            JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_loaded", "广告加载成功", "", JHADSdk.getInParApplication(), null, stringBuilder.toString());
        }else {
            // With no held ad, ad_loaded is still reported, with atSplashAd为空 as the detail, and
            // the caller is notified below just as on the ready path.
            JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_loaded", "广告加载成功", "", JHADSdk.getInParApplication(), null,"atSplashAd为空");
        }
        if (adListener != null) {
            adListener.onAdLoaded(b);
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        if(!hasAdShow) {
            hasAdShow = true;
            String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_show", "广告展示: ", adPlatform, JHADSdk.getInParApplication(), atAdInfo);
        }
        if (adListener != null) {
            adListener.onAdShow(atAdInfo);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        // Both the debug log and the report take the platform message and the error code from
        // adError, so adError must be non-null here.
        JHLogUtils.d("开屏加载失败=" + adError.getCode() + ",msg="+adError.getPlatformMSG());
        JHACSLogsManager.getInstance().reportEvent("sdk_splash", sourceInfo, "ad_loaded_error", adError.getPlatformMSG(), adError.getCode(), "", JHADSdk.getInParApplication(), null);
        if (adListener != null) {
            adListener.onNoAdError(adError);
        }
    }
}

/*
 * Turns the SDK's interstitial callbacks into analytics reports and calls on the caller's
 * listeners. TopOnATInterstitial owns one instance per ad object. It swaps in a
 * JHInterstitialListener on each show and a JHPreloadListener on each load that sends a request,
 * so callbacks go to whichever listener was set last. Callbacks write a debug log, may send a
 * reportEvent tagged sdk_interstitial, then forward: load results go to both listeners (failures
 * reach the ad listener only with source info), display events only to the ad listener. Click,
 * first show and video completion are reported once per instance through public flags that this
 * class sets but never clears.
 */
package com.calroza.jhadsdk.topon.interstitial;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.BackgroundAppManager;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

import java.util.List;

public class TopOnATInterstitialListener implements ATInterstitialListener {

    private JHInterstitialListener adListener;
    private JHPreloadListener preloadListener;
    /**
     * Set on the first click and never reset here, so later clicks on any ad this object loads are
     * forwarded but not reported.
     */
    public boolean hasAdClick = false;
    public boolean hasAdShow = false;
    public boolean hasComplete = false;
    private SourceInfo sourceInfo;
    /**
     * Kept to read the cache and the top ad info when a load succeeds.
     */
    private ATInterstitial atInterstitial;

    public TopOnATInterstitialListener(SourceInfo sourceInfo, ATInterstitial atInterstitial){
        this.sourceInfo = sourceInfo;
        this.atInterstitial = atInterstitial;
    }


    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdClicked: "+atAdInfo.getAdsourceId()+" ecpm:"+atAdInfo.getEcpm()+" "+atAdInfo.getTopOnPlacementId());

        if(!hasAdClick){
            hasAdClick = true;
            String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_click","广告点击: "
                    ,adPlatform, JHADSdk.getInParApplication(),atAdInfo);
        }
        if(adListener!=null)adListener.onInterstitialAdClicked(atAdInfo);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdClose: "+atAdInfo.getAdsourceId()+" ecpm:"+atAdInfo.getEcpm()+" "+atAdInfo.getTopOnPlacementId());

        if(adListener!=null)adListener.onInterstitialAdClose(atAdInfo);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdLoadFail: "+adError.getFullErrorInfo()+",sourceInfo"+sourceInfo);
        String errMessage = null;
        if(sourceInfo != null){
            errMessage ="请求失败: [Topon预加载广告>广告请求失败codeId:"+sourceInfo.getCodeId()
                    +",sdkError:"
                    +"code=" + adError.getCode() + ",msg=" + adError.getDesc()
                    +",fullmsg="+adError.getFullErrorInfo()+"]";

        }else{
            errMessage ="请求失败: [Topon预加载广告>广告请求失败:"
                    +"sdkError:"
                    +"code=" + adError.getCode() + ",msg=" + adError.getDesc()
                    +",fullmsg="+adError.getFullErrorInfo()+"]";
        }

        // The failure is reported whether or not there is source info, with the error code as its
        // own field. The ad listener hears of it only when source info exists, while the preload
        // listener is told whenever one is set.
        JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_loaded_error",errMessage, adError.getCode(), "", JHADSdk.getInParApplication(),null);
        if(adListener!=null&&sourceInfo!=null) adListener.onInterstitialAdLoadFail(adError);
        if(preloadListener!=null)preloadListener.onPreloadFail(adError);
    }

    @Override
    public void onInterstitialAdLoaded() {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdLoaded: ");
        ATAdInfo adInfo = null;
        if(atInterstitial != null){
            StringBuilder ecpmString = new StringBuilder();
            // The ecpm text lists each valid cached ad's formatted ecpm, each followed by a comma,
            // so two cached ads give two values with a trailing comma. An empty or null cache
            // records a fixed note instead.
            List<ATAdInfo> atAdInfoList = atInterstitial.checkValidAdCaches();
            // Top ad info comes from the current status and is what the preload listener receives.
            // It may be null, in which case the report's segmentId is left blank.
            adInfo = atInterstitial.checkAdStatus().getATTopAdInfo();
            if(atAdInfoList != null && atAdInfoList.size() > 0){
                for (ATAdInfo atAdInfo:atAdInfoList) {
                    double ecpm = atAdInfo.getEcpm();
                    ecpmString.append(JHNumberFormatUtils.formatDouble(ecpm))
                            .append(",");
                }
            }else{
                ecpmString.append("checkValidAdCaches 为空");
            }
            if(adInfo!=null){
                JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_loaded","广告加载成功，segmentId="+adInfo.getSegmentId(),"", JHADSdk.getInParApplication(),null,ecpmString.toString());
            }else{
                JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_loaded","广告加载成功，segmentId=","", JHADSdk.getInParApplication(),null,ecpmString.toString());
            }
        }else{
            JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_loaded","广告加载成功，segmentId=","", JHADSdk.getInParApplication(),null,"atInterstitial 为空");
        }
        if(adListener!=null)adListener.onInterstitialAdLoaded();
        if(preloadListener!=null)preloadListener.onPreloadSuccess(adInfo);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // Null ad info ends the callback before any report or forwarding.
        if(atAdInfo == null){
            return;
        }
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdShow: "+atAdInfo.getAdsourceId()+" ecpm:"+atAdInfo.getEcpm()+" "+atAdInfo.getTopOnPlacementId());

        String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
        if(!hasAdShow){
            hasAdShow = true;
            JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_show","广告展示: "
                    ,adPlatform, JHADSdk.getInParApplication(),atAdInfo);
        }
        // ad_show_all is sent on every show callback, unlike ad_show, and carries the flag's
        // value, which is true from the first show on.
        JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_show_all","广告展示回调: "+hasAdShow
                ,adPlatform, JHADSdk.getInParApplication(),atAdInfo);
        if(adListener!=null)adListener.onInterstitialAdShow(atAdInfo);
        // Runs after the caller is notified. A null sourceInfo, a missing target or any failure
        // inside addShowPreload or onAdShow is swallowed, so none of them stops the callback.
        try {
            JHADSdk.get().addShowPreload(String.valueOf(sourceInfo.getTarget().get("locationCode")));
            BackgroundAppManager.get().onAdShow(adPlatform, sourceInfo.getSourceType(), String.valueOf(sourceInfo.getTarget().get("locationCode")),atAdInfo);
        }catch (Throwable t){

        }
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdVideoEnd: "+atAdInfo.getAdsourceId()+" ecpm:"+atAdInfo.getEcpm()+" "+atAdInfo.getTopOnPlacementId());

        // Only the first video end is reported, but every one is forwarded.
        if(!hasComplete){
            hasComplete = true;
            String adPlatform = TopOnChangDataUtils.getNetWorkFirmNameById(atAdInfo.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_video_complete","播放完成: "
                    ,adPlatform, JHADSdk.getInParApplication(),atAdInfo);
        }
        if(adListener!=null)adListener.onInterstitialAdVideoEnd(atAdInfo);
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        String errMessage;
        // Without source info the video error is neither reported nor forwarded.
        if(sourceInfo != null){
            errMessage ="请求失败: [Topon播放预加载广告>广告播放失败codeId:"+sourceInfo.getCodeId()
                    +",sdkError:"
                    +"code=" + adError.getCode() + ",msg=" + adError.getDesc()
                    +",fullmsg="+adError.getFullErrorInfo()+"]";
            JHACSLogsManager.getInstance().reportEvent("sdk_interstitial",sourceInfo, "ad_video_playfailed",errMessage, "", JHADSdk.getInParApplication(),null);
        }
        if(adListener!=null && sourceInfo!=null)adListener.onInterstitialAdVideoError(adError);
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        JHLogUtils.d("TopOnATInterstitialListener onInterstitialAdVideoStart: "+atAdInfo.getAdsourceId()+" ecpm:"+atAdInfo.getEcpm()+" "+atAdInfo.getTopOnPlacementId());

        if(adListener!=null)adListener.onInterstitialAdVideoStart(atAdInfo);
    }

    /**
     * Called from TopOnATInterstitial.show; a null listener stops forwarding of display events.
     */
    public void setAdListener(JHInterstitialListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Replaced only when TopOnATInterstitial.load sends a request, so the refill that show starts
     * with load(null) clears it whenever that refill issues a request.
     */
    public void setPreloadListener(JHPreloadListener preloadListener){
        this.preloadListener = preloadListener;
    }
}

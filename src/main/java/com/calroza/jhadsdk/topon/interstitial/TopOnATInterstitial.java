/*
 * Wraps one SDK interstitial for a location code and controls its loading and showing. The
 * constructor looks up the placement and, when it has an id, builds the ATInterstitial plus two
 * listeners: a TopOnATInterstitialListener for ad events and a TopOnAdSourceStatusListener for
 * per-source failures. load and show both re-attach that ad listener and pass it the caller's
 * preload or display listener. Whenever no real request or show happens, they call the caller's
 * onLoadNoAd and report through JHACSLogsManager. A show with no ready ad triggers load(null) to
 * refill the cache.
 */
package com.calroza.jhadsdk.topon.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHAppUtils;
import com.calroza.jhadsdk.common.utils.JHStringUtils;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interfaces.TopOnAdSourceStatusListener;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.List;

public class TopOnATInterstitial {

    public ATInterstitial mInterstitialAd;
    private SourceInfo sourceInfo;
    private TopOnATInterstitialListener interstitialListener;
    private TopOnAdSourceStatusListener adSourceStatusListener;
    private String locationCode;

    public TopOnATInterstitial(Context context,String locationCode){
        TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
        String placementId = "";
        String sourceType = "";
        this.locationCode = locationCode;
        if(topOnPlacement != null){
            placementId = JHStringUtils.checknull(topOnPlacement.getPlacementId());
            sourceType = JHStringUtils.checknull(topOnPlacement.getSourceType());
        }
        // Without a placement id the object stays half-built: mInterstitialAd, both listeners and
        // sourceInfo remain null, so checkAdCaches returns false and load and show take their -1
        // branch.
        if("".equals(placementId)){
            // Element 0 of a new Throwable's trace, this constructor, is passed as the report location.
            JHMessageLogReportUtils.getInstance(context).excLogReport(new Throwable().getStackTrace()[0],
                    "err_sdk_businessType","TopOnATInterstitial初始化","topOnPlacement为空，locationCode="+locationCode,null);
            return;
        }
        sourceInfo = AdSourceManager.getAdSourceInfoByLocationCode(locationCode);
        mInterstitialAd = new ATInterstitial(context,placementId);
        interstitialListener = new TopOnATInterstitialListener(sourceInfo,mInterstitialAd);
        adSourceStatusListener = new TopOnAdSourceStatusListener(sourceInfo,locationCode);
        mInterstitialAd.setAdListener(interstitialListener);
        mInterstitialAd.setAdSourceStatusListener(adSourceStatusListener);

    }

    /**
     * True only when the SDK reports at least one valid cached ad; a missing ad object or a null
     * list both give false.
     */
    public boolean checkAdCaches(){
        if (mInterstitialAd != null) {
            List<ATAdInfo> atAdInfoList = mInterstitialAd.checkValidAdCaches();
            if(atAdInfoList!=null && atAdInfoList.size()>0){
                return true;
            }
        }
        return false;
    }

    public void load(JHPreloadListener loadListener){
        StringBuilder errReason = new StringBuilder();
        String position = "sdk_interstitial";
        String step = "ad_load_start";

        JHACSLogsManager.getInstance().reportPre(sourceInfo
                ,locationCode,position,step,"广告开始加载");
        int loadRequestSuc = -1;//-1:初始化异常，1：成功发送请求，2：正在加载中
        int cacheLength = 0;
        if (mInterstitialAd != null) {
            List<ATAdInfo> atAdInfoList = mInterstitialAd.checkValidAdCaches();
            if(atAdInfoList!=null){
                cacheLength = atAdInfoList.size();
            }
            Log.i("topon_acs", "mInterstitialAd load lens:"+cacheLength);
            mInterstitialAd.setAdListener(interstitialListener);
            ATAdStatusInfo atAdStatusInfo = mInterstitialAd.checkAdStatus();
            // A null status info also counts as loading, so no request is sent in that case. The
            // preload listener is replaced only when a request is sent, so load(null) from show
            // leaves a running load's listener in place.
            if(atAdStatusInfo!=null && !atAdStatusInfo.isLoading()){
                interstitialListener.setPreloadListener(loadListener);
                mInterstitialAd.load();
                loadRequestSuc = 1;
            }else{
                loadRequestSuc = 2;
            }
        }else{
            errReason.append("gmInterstitialAd对象为空 ");
            loadRequestSuc = -1;
        }

        // Any outcome other than a sent request tells the caller at once that there is no ad, then
        // logs a pre_load_error whose reason records the code and cache size. For example, an
        // already-running load with two cached ads logs result=2,cacheLength=2,isLoading=true, and
        // the isLoading part is written as true in every case.
        if(loadRequestSuc!=1){ //本次没有发起真实广告请求
            if(loadListener != null){
                loadListener.onLoadNoAd();
            }
            errReason.append("加载Pre：")
                    .append("result=").append(loadRequestSuc)
                    .append(",").append("cacheLength=").append(cacheLength)
                    .append(",").append("isLoading=").append(true);
            JHACSLogsManager.getInstance().reportPre(sourceInfo
                    ,locationCode,position,"pre_load_error",errReason.toString());
        }
    }

    public int show(Activity context, JHInterstitialListener adListener){
        StringBuilder errReason = new StringBuilder("开始show,");
        // When checkActivityLive returns false, every SDK call is skipped and the result stays -1.
        boolean isContextLive = JHAppUtils.checkActivityLive(context);
        String position = "sdk_interstitial";
        String step = "pre_show_error";

        int showRequestSuc = -1;//-1:初始化异常，1：成功展示，2：没有可展示的广告
        int cacheLength = 0;
        if(!isContextLive){
            errReason.append("入参activity不可用");
        }else{
            if (mInterstitialAd != null) {
                List<ATAdInfo> atAdInfoList = mInterstitialAd.checkValidAdCaches();
                if(atAdInfoList!=null){
                    cacheLength = atAdInfoList.size();
                }
                Log.i("topon_acs", "mInterstitialAd show lens:"+cacheLength);
                // The caller's listener is stored before show so that display, click and close
                // events from this show reach it; it replaces the listener from any earlier show.
                interstitialListener.setAdListener(adListener);
                mInterstitialAd.setAdListener(interstitialListener);
                if(mInterstitialAd.isAdReady()){
                    mInterstitialAd.show(context);
                    showRequestSuc = 1;
                }else{
                    showRequestSuc = 2;
                    // With nothing ready, a refill is started without a preload listener. That
                    // load reports its own pre_load_error if it cannot send a request, and the
                    // caller is told of no ad here instead.
                    load(null);
                    errReason.append("本次没有广告");
                }
            }else{
                errReason.append("mInterstitialAd对象为空 ");
            }
        }

        // Reason example: a live activity, an ad that is not ready and an empty cache give
        // "开始show,本次没有广告(result=2,cacheLength=0)" under step pre_show_error.
        if(showRequestSuc!=1){ //本次没有展示广告
            if(adListener != null){
                adListener.onLoadNoAd();
            }
            errReason.append("(")
                    .append("result=").append(showRequestSuc)
                    .append(",").append("cacheLength=").append(cacheLength)
                    .append(")");
            JHACSLogsManager.getInstance().reportPre(sourceInfo
                    ,locationCode,position,step,errReason.toString());
        }

        // Returns 1 when show was called on the SDK, 2 when no ad was ready, and -1 when the
        // activity check failed or the ad object is null.
        return showRequestSuc;

    }
}

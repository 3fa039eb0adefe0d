/*
 * Loads a TopOn native feed ad for one location code and either shows it right away in a given
 * ATNativeAdView or keeps it cached for a later show call. The constructor resolves the placement
 * id and SourceInfo. Both loadPlay and preload go through load, which builds a fresh ATNative
 * whose load callback logs the result and, when not preloading, calls show. show checks the
 * activity, loader, ready state and container, then replaces the previous NativeAd, attaches the
 * event and close listeners, and renders and prepares the ad. The atNative and mNativeAd fields
 * persist between calls, and show needs an earlier load that has reached the ready state.
 */
package com.calroza.jhadsdk.topon.native_ad;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.toutiao.TTATInitManager;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.JHAppUtils;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.native_ad.api.JHATNativeListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interfaces.TopOnAdSourceStatusListener;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnATNativeAd {
    private ATNative atNative;
    /**
     * Holds the ad currently bound to a container. The next successful show destroys it and
     * replaces it, so at most one prepared ad is kept.
     */
    private NativeAd mNativeAd;//信息流素材
    private SourceInfo sourceInfo;
    private String locationCode;
    /**
     * Stays "" when no TopOnPlacement is found for the location code.
     */
    public String placementId = "";

    public TopOnATNativeAd(Context activity, String locationCode) {
        TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
        this.locationCode = locationCode;
        if (topOnPlacement != null) {
            placementId = topOnPlacement.getPlacementId();
            topOnPlacement.getSourceType();
        } else {
            JHMessageLogReportUtils.getInstance(activity).excLogReport("err_sdk_businessType"
                    , "TopOnATNativeAd初始化", "TopOnPlacement为空，locationCode=" + locationCode);
        }
        // A null or empty id is only reported. In that case sourceInfo stays null, and every later
        // report and error message for this instance is built with a null sourceInfo.
        if (placementId == null || "".equals(placementId)) {
            JHMessageLogReportUtils.getInstance(activity).excLogReport("err_sdk_businessType"
                    , "TopOnATNativeAd初始化", "placementId为空，locationCode=" + locationCode);
        } else {

            sourceInfo = AdSourceManager.getAdSourceInfoByLocationCode(locationCode);
        }
    }

    private void load(final Activity activity, final boolean isPreload, final ATNativeAdView adContainer, final JHPreloadListener preloadListener, final JHATNativeListener adListener) {
        // The load start is reported before the activity check, so it is logged even when the
        // activity is not live.
        JHACSLogsManager.getInstance().reportPre(sourceInfo, locationCode, "sdk_feed_native", "ad_load_start", "广告开始加载：isPreload=" + isPreload);
        if (!JHAppUtils.checkActivityLive(activity)) {
            reportError("入参activity不可用",adListener);
            return;
        }
        // Each load replaces atNative. The callbacks below read the field when they fire, not
        // necessarily the instance created here.
        atNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                //广告加载成功
                ATAdInfo atTopAdInfo = null;
                if (atNative != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Builds the eCPM list for the log, one formatted value per valid cached ad,
                    // each followed by a comma. For example, two caches give "a,b," with the
                    // trailing comma kept.
                    List<ATAdInfo> atAdInfos = atNative.checkValidAdCaches();
                    atTopAdInfo = atNative.checkAdStatus().getATTopAdInfo();
                    if (atAdInfos != null && atAdInfos.size() > 0) {
                        for (ATAdInfo atAdInfo : atAdInfos) {
                            double ecpm = atAdInfo.getEcpm();
                            stringBuilder.append(JHNumberFormatUtils.formatDouble(ecpm));
                            stringBuilder.append(",");
                        }
                    } else {
                        stringBuilder.append("checkValidAdCaches 为空");
                    }
                    if (atTopAdInfo != null) {
                        JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded", "广告加载成功，segmentId=" + atTopAdInfo.getSegmentId(),"",JHADSdk.getInParApplication(), null,stringBuilder.toString());
                    } else {
                        JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded", "广告加载成功，segmentId="  ,"",JHADSdk.getInParApplication(), null,stringBuilder.toString());
                    }
                } else {
                    JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded", "广告加载成功，segmentId="  ,"",JHADSdk.getInParApplication(), null,"atNative 为空");
                }

                // The preload listener gets the top ad info, which is null when atNative or its
                // top info was missing.
                if (preloadListener != null) {
                    preloadListener.onPreloadSuccess(atTopAdInfo);
                }
                // Only loadPlay reaches here with a container. It shows with isPreload false, so
                // no refill preload follows.
                if (!isPreload) {
                    if (adContainer != null) {
                        show(activity, isPreload, adContainer, adListener);
                    } else {
                        JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded_error", "adContainer为空","",JHADSdk.getInParApplication(), null);
                        if (adListener != null) {
                            adListener.onAdError("adContainer为空");
                        }
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                JHLogUtils.i("onNativeAdLoadFail:" + adError.getFullErrorInfo());
                String errormsg = "";
                if (sourceInfo != null) {
                    errormsg = "请求失败: [" + "Topon预加载广告>广告请求失败codeId:" + sourceInfo.getCodeId() + ",sdkError:code=" + adError.getCode() + ",msg=" + adError.getDesc() + ",fullmsg=" + adError.getFullErrorInfo() + "]";
                } else {
                    errormsg = "请求失败: [" + "Topon预加载广告>广告请求失败:sdkError:code=" + adError.getCode() + ",msg=" + adError.getDesc() + ",fullmsg=" + adError.getFullErrorInfo() + "]";
                }
                JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded_error", errormsg,adError.getCode(), "",JHADSdk.getInParApplication(), null);
                if (preloadListener != null) {
                    preloadListener.onPreloadFail(adError);
                }
                // A preload passes a null adListener, so its failure reaches only the preload
                // listener.
                if (adListener != null) {
                    adListener.onAdError(adError.getFullErrorInfo());
                }
            }
        });

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", 0); //代码位模板广告请求宽度 单位dp
        localMap.put("key_height", 0); //代码位模板广告请求高度 单位dp
        localMap.put("tt_image_height", 0); //穿山甲（头条） 代码位模板 图片高度  单位dp
        localMap.put("gdtad_height", -2); //广点通 代码位模板 广告的高度，-2 即 WRAP_CONTENT

        // The status listener is attached before makeAdRequest so that it is in place for this
        // request's ad-source events.
        atNative.setAdSourceStatusListener(new TopOnAdSourceStatusListener(sourceInfo, locationCode));
        atNative.makeAdRequest();
    }

    /**
     * The error text includes the codeId, or an empty string when sourceInfo is null. It is logged
     * as ad_loaded_error, and the same text is passed to adListener.
     */
    private void reportError(String s,JHATNativeListener adListener) {
        String errormsg = "信息流展示失败: [" + "Topon展示信息流广告>广告展示失败codeId:" + (sourceInfo != null ? sourceInfo.getCodeId() : "") + ",错误信息：" + s + "]";
        JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_loaded_error", errormsg,"", JHADSdk.getInParApplication(), null);
        if (adListener != null) {
            adListener.onAdError(errormsg);
        }
    }

    /**
     * Returns true if at least one valid cache exists or the loader reports ready. Returns false
     * before any load has created atNative.
     */
    public boolean checkAdCaches() {//检查当前可展示

        if (atNative != null) {
            List<ATAdInfo> atAdInfoList = atNative.checkValidAdCaches();
            int cacheCountLeft = atAdInfoList != null ? atAdInfoList.size() : 0;
            boolean isADReady = atNative.checkAdStatus().isReady();
            return cacheCountLeft > 0 || isADReady;
        }
        return false;
    }

    public void loadPlay(final Activity activity, final ATNativeAdView adContainer, final JHATNativeListener adListener) {
        load(activity, false, adContainer, null, adListener);
    }

    public void preload(final Activity activity, final JHPreloadListener preloadListener) {
        load(activity, true, null, preloadListener, null);
    }

    public void show(final Activity activity, boolean isPreload, final ATNativeAdView adContainer, final JHATNativeListener adListener) {
        if (!JHAppUtils.checkActivityLive(activity)) {
            reportError("入参activity不可用",adListener);
            return;
        }
        if (atNative == null) {
            reportError("atNative为空",adListener);
            return;
        }
        // The ready check comes before getNativeAd, so an empty cache is reported as "没有缓存" rather
        // than as a null ad.
        if (!atNative.checkAdStatus().isReady()) {
            reportError("没有缓存",adListener);
            return;
        }
        if (adContainer == null) {
            reportError("广告容器为空",adListener);
            return;
        }
        NativeAd nativeAd = atNative.getNativeAd();
        //没有缓存广告素材
        if (nativeAd == null) {
           reportError("nativeAd为空",adListener);
            // When a preloaded ad is missing, a new preload refills the cache before returning.
            if (isPreload) {
                preload(activity, null);
            }
            return;
        }
        //销毁上一个广告素材

        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = nativeAd;
        adContainer.toString();
        // A new listener is made for every show, so its once-only impression and click flags start
        // fresh for each ad.
        TopOnATNativeListener videoEventListener = new TopOnATNativeListener(sourceInfo,atNative);
        videoEventListener.setAdListener(adListener);
        mNativeAd.setNativeEventListener(videoEventListener);

        //监听关闭
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                JHLogUtils.e("onAdCloseButtonClick====");
                JHACSLogsManager.getInstance().reportEvent("sdk_feed_native",sourceInfo, "ad_click_close", "点击关闭","","", JHADSdk.getInParApplication(), null);
                view.removeAllViews();
                if (mNativeAd != null) {
                    //移除广告资源
                    mNativeAd.destory();
                }
            }
        });
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);//关闭穿山甲直接下载
        ATNativePrepareExInfo natPrepareInfo = null;
        // Template (express) ads are rendered into the container first. If construction or
        // rendering throws, the exception is printed and prepare below still runs, with
        // natPrepareInfo possibly null.
        try {
            natPrepareInfo = new ATNativePrepareExInfo();

            if (mNativeAd.isNativeExpress()) {
                mNativeAd.renderAdContainer(adContainer,null); //模版渲染
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNativeAd.prepare(adContainer, natPrepareInfo);

        // After a preloaded ad is shown, another listener-less preload starts so the next show has
        // a cache.
        if (isPreload) {
            preload(activity, null);
        }
    }


}

/*
 * Receives the callbacks of one ATRewardVideoAd and turns them into reporting events plus calls to
 * two caller listeners: the reward listener set by show and the preload listener set by load. Load
 * outcomes go to both listeners, and playback callbacks go only to the reward listener. Click,
 * first play start and play end are reported at most once for the life of this listener, through
 * flags that nothing here clears. The caller listeners are still called on every callback.
 * Failures are forwarded to the reward listener only when sourceInfo is present.
 */
package com.calroza.jhadsdk.topon.rewardvideo;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.utils.BackgroundAppManager;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

import java.util.List;

public class TopOnRewardVideoListener implements ATRewardVideoListener {

    private ATRewardVideoAd rewardVideoAd;
    private SourceInfo sourceInfo;
    private JHRewardVideoListener adListener;

    private JHPreloadListener preloadListener;

    /**
     * Set on the first click, first play start and first play end; public and never reset in this
     * class.
     */
    public boolean hasAdClick = false;
    public boolean hasAdShow = false;
    /**
     * Checked before reporting a reward but not assigned in this class, so the reward event is
     * reported whenever it is false.
     */
    public boolean hasReward = false;
    public boolean hasComplete = false;

    public TopOnRewardVideoListener(SourceInfo sourceInfo, ATRewardVideoAd mRewardVideoAd) {
        this.sourceInfo = sourceInfo;
        rewardVideoAd = mRewardVideoAd;
    }

    @Override
    public void onReward(ATAdInfo entity) {
        if (entity != null) JHLogUtils.d("TopOnRewardVideoListener onReward: " + entity.toString());
         if(!hasReward){
            // Maps the network firm id to a source name for the report.
            String source = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_video_reward",
                    "奖励完成: ", source, JHADSdk.getInParApplication(), entity);
        }
        if (adListener != null) adListener.onReward(entity);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdClosed: " + entity.getAdsourceId() + " ecpm:" + entity.getEcpm() + " " + entity.getTopOnPlacementId());
        if (adListener != null) adListener.onRewardedVideoAdClosed(entity);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdFailed: " + adError.getFullErrorInfo() + ",sourceInfo=" + sourceInfo);
        String errStr;
        // The message carries the codeId only when sourceInfo exists; otherwise the same text goes
        // without it.
        if(sourceInfo!=null){
            errStr = "请求失败: "+"[Topon预加载广告>广告请求失败"+"codeId:"+sourceInfo.getCodeId()+",sdkError:code="+adError.getCode()+",msg="+adError.getDesc()+",fullmsg="+adError.getFullErrorInfo()+"]";
        }else{
            errStr = "请求失败: "+"[Topon预加载广告>广告请求失败"+":sdkError:code="+adError.getCode()+",msg="+adError.getDesc()+",fullmsg="+adError.getFullErrorInfo()+"]";
        }

        // Reported with the SDK error code and no ad info, since a failed load has none.
        JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_loaded_error",
                errStr , adError.getCode(),"",JHADSdk.getInParApplication(),null);
        // The reward listener hears of a load failure only when sourceInfo is set; the preload
        // listener hears of it regardless.
        if (adListener != null && sourceInfo!=null) adListener.onRewardedVideoAdFailed(adError);
        if (preloadListener != null) preloadListener.onPreloadFail(adError);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdLoaded");
        ATAdInfo info = null;
        if (null != rewardVideoAd) {
            List<ATAdInfo> caches = rewardVideoAd.checkValidAdCaches();//获取所有可用的广告缓存信息
            // This top ad info is what onPreloadSuccess receives; it stays null when the ad object
            // is null or the status has no top ad.
            info = rewardVideoAd.checkAdStatus().getATTopAdInfo();
            // Each cached ad's eCPM is formatted and followed by a comma, e.g. two cached ads give
            // two values each ending in ","; a null or empty list records a fixed note instead.
            StringBuilder priceStr = new StringBuilder();
            if (null != caches && caches.size() > 0) {
                for (ATAdInfo item : caches) {
                    priceStr.append(JHNumberFormatUtils.formatDouble(item.getEcpm())).append(",");
                }
            } else {
                priceStr.append("checkValidAdCaches 为空");
            }
            if (null != info) {
                JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_loaded",
                        "广告加载成功，segmentId="+info.getSegmentId(),"",JHADSdk.getInParApplication(),null,priceStr.toString());
            } else {
                JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_loaded",
                        "广告加载成功，segmentId="+"","",JHADSdk.getInParApplication(),null,priceStr.toString());
            }
        }else{
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_loaded",
                    "广告加载成功，segmentId="+"","",JHADSdk.getInParApplication(),null,"rewardVideoAd 为空");
        }
        // Both listeners hear of the success, and the preload one gets the top ad info or null.
        if (adListener != null) adListener.onRewardedVideoAdLoaded();
        if (preloadListener != null) preloadListener.onPreloadSuccess(info);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdPlayClicked: " + entity.getAdsourceId() + " ecpm:" + entity.getEcpm() + " " + entity.getTopOnPlacementId());
        if (!hasAdClick) {
            hasAdClick = true;
            String source = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_click",
                    "广告点击: ", source, JHADSdk.getInParApplication(), entity);
        }
        if (adListener != null) adListener.onRewardedVideoAdPlayClicked(entity);
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdPlayEnd: " + entity.getAdsourceId() + " ecpm:" + entity.getEcpm() + " " + entity.getTopOnPlacementId());
        if (!hasComplete) {
            hasComplete = true;
            String source = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_video_complete",
                    "播放完成: ", source, JHADSdk.getInParApplication(), entity);
        }
        if (adListener != null) adListener.onRewardedVideoAdPlayEnd(entity);
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        // The source name is looked up before the sourceInfo check, but the failure is reported
        // and forwarded only when sourceInfo is set.
        String source = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
        String errStr;
        if (sourceInfo != null) {
            errStr = "请求失败: "+"[Topon播放预加载广告>广告播放失败"+"codeId:"+sourceInfo.getCodeId()+",sdkError:code="+adError.getCode()+",msg="+adError.getDesc()+",fullmsg="+adError.getFullErrorInfo()+"]";
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_video_playfailed",
                    errStr, source, JHADSdk.getInParApplication(), entity);
        }
        if (adListener != null && sourceInfo!=null) adListener.onRewardedVideoAdPlayFailed(adError, entity);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // A null entity ends the callback before anything is reported or forwarded, so the reward
        // listener never sees that play start.
        if(entity==null){
            return;
        }
        JHLogUtils.d("TopOnRewardVideoListener onRewardedVideoAdPlayStart: " + "adSourceId="+entity.getAdsourceId()+" ecpm="+entity.getEcpm());
        String source = TopOnChangDataUtils.getNetWorkFirmNameById(entity.getNetworkFirmId());
        // ad_show goes out once per listener, while ad_show_all goes out on every play start and
        // carries the flag, which is true by then.
        if (!hasAdShow) {
            hasAdShow = true;
            JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_show",
                    "广告展示: ", source, JHADSdk.getInParApplication(), entity);
        }
        JHACSLogsManager.getInstance().reportEvent("sdk_rewarded_video", sourceInfo, "ad_show_all",
                "广告展示回调: "  + hasAdShow, source, JHADSdk.getInParApplication(), entity);

        if (adListener != null) adListener.onRewardedVideoAdPlayStart(entity);

        // The caller has already been notified, so any exception here, including one from a null
        // sourceInfo or target map, is swallowed.
        try {
            // String.valueOf turns a missing locationCode key into the text "null".
            JHADSdk.get().addShowPreload(String.valueOf(sourceInfo.getTarget().get("locationCode")));
            BackgroundAppManager.get().onAdShow(source,sourceInfo.getSourceType(),String.valueOf(sourceInfo.getTarget().get("locationCode")),entity);
        } catch (Throwable throwable) {
        }

    }

    /**
     * Called by show before each display; it replaces any earlier listener.
     */
    public void setAdListener(JHRewardVideoListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Set by load only when it starts a load, so that load's success or failure reaches its
     * caller.
     */
    public void setPreloadListener(JHPreloadListener preloadListener) {
        this.preloadListener = preloadListener;
    }
}

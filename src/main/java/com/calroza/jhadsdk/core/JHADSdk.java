/*
 * Initializes the ad layer and manages ad loading on top of the TopOn (AnyThink) mediation
 * library. init checks the caller's app info, stores it in MMKV, loads fallback configuration from
 * asset files, and then hands off to JHADManager and a background upload. A singleton instance
 * keeps a queue of location codes that a main-thread Handler preloads one per message. The next
 * load is scheduled either after a load callback, spaced PRELOAD_GAP apart, or when
 * MainMessageHandler reports a timeout. Static helpers compare the eCPM of already cached ads
 * across placements and move the user between eCPM groups by rewriting the TopOn custom map,
 * keeping the current group in MMKV under "ecpmType".
 */
package com.calroza.jhadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calroza.jhadsdk.acs.ACSManager;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.model.ResponseAdSourceData;
import com.calroza.jhadsdk.common.interfaces.ICallbackListener;
import com.calroza.jhadsdk.common.net.JHADInfoNetUtils;
import com.calroza.jhadsdk.common.utils.ActivityUtil;
import com.calroza.jhadsdk.common.utils.BackgroundAppManager;
import com.calroza.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.calroza.jhadsdk.common.utils.IMessageCallback;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.JHConstants;
import com.calroza.jhadsdk.common.utils.JHDateUtils;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.common.utils.JHNumberFormatUtils;
import com.calroza.jhadsdk.common.utils.MainMessageHandler;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.model.InParApplication;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interstitial.TopOnATInterstitial;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;
import com.calroza.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class JHADSdk {
    public static Application mApplication;
    /**
     * Static flag set when a MSG_AUTO_PRELOAD chain is started and cleared when the chain finds
     * nothing left to load. addPreload checks it before posting, so a chain that is already
     * running is not started a second time.
     */
    private static AtomicBoolean mPreloadRunning = new AtomicBoolean(false);
    private static final int MSG_AUTO_PRELOAD = 4096;
    /**
     * Delay in milliseconds (10 s) between a finished preload callback and polling the next queued
     * location.
     */
    private static final long PRELOAD_GAP = 10000;
    /**
     * Pending location codes. addPreload skips codes that are already queued, so each code appears
     * at most once until the handler polls it.
     */
    private final ConcurrentLinkedQueue<String> mPreloadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Context used to build ad objects. The handler swaps it for the current activity, or for the
     * Application, when it is null or a finishing Activity.
     */
    private Context activity = null;
    /**
     * Caller's app info. getInParApplication restores it lazily from MMKV when it is still null,
     * for example in a process where init has not run.
     */
    private static InParApplication inParApplication;
    // weight limit,when less than the weight ,then use cache
    private static final int WEIGHT_LIMIT = 3;
    //location record weight
    private final ConcurrentHashMap<String, Integer> mWeightMap = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked locking in get() never publishes a partly constructed
     * instance.
     */
    private static volatile JHADSdk jhadSdk = null;
    private TopOnATInterstitial topOnATInterstitial;
    private TopOnATRewardVideoAd topOnATRewardVideoAd;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads from each creating an instance.
     */
    public static JHADSdk get() {
        if (jhadSdk == null) {
            synchronized (JHADSdk.class) {
                if (jhadSdk == null) {
                    jhadSdk = new JHADSdk();
                }
            }
        }
        return jhadSdk;
    }

    /**
     * JHAdSdk init
     *
     * @param application
     * @param inParApplication inParApplication for sdk
     * @param isDebugGroup     enable debug log
     * @param isAudit          use sdk in audit mode(true) or not(false)
     * @param onSuccessListener
     */

    public static synchronized void init(
            Application application,
            InParApplication inParApplication,
            boolean isDebugGroup,
            boolean isAudit,
            String acs_ad_source_path,
            String acs_base_path,
            JHListener onSuccessListener
    ) {

        // Reports the start of init before any validation, using the application argument because
        // mApplication is not assigned yet.
        JHMessageLogReportUtils.getInstance(application).messageLogReport(
                "adsdk",
                "adsdkinit",
                "adsdk_start_init",
                "startInit",
                "",
                -1
        );

        // Derives registerDate only when the caller supplied a registration time but no date.
        // registerTime is treated as milliseconds, divided by 1000 to get seconds, formatted as
        // yyyyMMdd, and stored as that eight-digit number.
        if(inParApplication!=null &&
            inParApplication.getRegisterDate()==0 &&
                inParApplication.getRegisterTime()>0
        ){
            String registerDate = JHDateUtils.formatLongToDateString(inParApplication.getRegisterTime()/1000,"yyyyMMdd");
            inParApplication.setRegisterDate(JHNumberFormatUtils.formatLong(registerDate));
        }

        // Both statics are assigned before checkInData runs, even for input that will be rejected,
        // because the null-input report inside checkInData reads mApplication.
        JHADSdk.inParApplication = inParApplication;
        mApplication = application;
        JHLogUtils.init(isDebugGroup);
        JHLogUtils.e("SDK VERSION:" + getSDKVersionCode());

        // setting with audit 设置审核模式
        setIsAudit(isAudit);
        //检查参数
        if (checkInData(inParApplication)) {
            // put ParApplication into MMKV
            // 将应用的信息放入MMKV中，全局可用
            JHMMKVUtils.saveJHBaseInfo(inParApplication);

            // 初始化未有服务端数据情况下或者启用备用方案的 本地数据 Note:see JHConstants
            // Initialize without policy，including Advertising source, backup solution
            initLocalBaseInfo(application, acs_base_path);
            // Reads the asset JSON array of ad sources and saves it through AdSourceManager, so a
            // local ad source list exists before any server policy is fetched.
            initLocalAdSource(application, acs_ad_source_path);

            // Marks the start of the policy request. Success or failure then arrives through
            // onSuccessListener, which is passed to JHADManager.
            JHMessageLogReportUtils.getInstance(application).messageLogReport(
                    "adsdk",
                    "adsdkinit",
                    "adsdkinit_req",
                    "acs请求",
                    "",
                    -1
            );
            // execute initialization without wait policy
            //不等待策略的组件自行初始化
            JHADManager.get().initBaseinfo(application, JHADSdk.inParApplication, onSuccessListener);

            // Upload recent package data
            // 上传安装的最近数据
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a lightweight background executor, so init returns without waiting
                    // for the app list upload.
                    JHACSLogsManager.getInstance().uploadAppList(application, JHADSdk.inParApplication);
                }
            });

            // Initialize the status listener for the application in the background
            // 初始化背景中程序的状态监听器
            BackgroundAppManager.init(application);

        } else {
            // Failure path, taken when inParApplication is null or its appCode is null or empty.
            // Nothing is saved to MMKV and no local configuration is read.
            Log.e("init", "初始化参数失败");
            JHMessageLogReportUtils.getInstance(application).messageLogReport(
                    "adsdk",
                    "adsdkinit",
                    "adsdkinit_req",
                    "acs请求",
                    "初始化参数失败",
                    -1
            );
            // 通知调用方初始化失败
            if (onSuccessListener != null) {
                // The failure callback runs synchronously on the thread that called init.
                onSuccessListener.onReqFail();
            }
        }

    }

    /**
     * Read acs backup process
     * 读取备用策略的配置文件
     *
     * @param context application
     */
    public static void initLocalAdSource(Context context, String path) {
        // An unreadable asset yields an empty string rather than an exception, so parsing below
        // receives whatever text was read.
        String strVendorInfo = getAssetInfoStr(context, path);
        List<ResponseAdSourceData> adSources = JSON.parseArray(strVendorInfo, ResponseAdSourceData.class);
        AdSourceManager.saveAdSource(adSources);
    }

    /**
     * Policy of reading Backup Processing Configuration Files
     * 读取备用策略的配置文件
     *
     * @param context application
     */
    public static void initLocalBaseInfo(Context context, String path) {
        // Stores the raw JSON text without parsing it. Consumers of JHConstants.BASE_INFO_LOCAL
        // parse it when they need it.
        JHConstants.BASE_INFO_LOCAL = getAssetInfoStr(context, path);
    }

    private static String getAssetInfoStr(Context context, String path) {

        StringBuilder sb = new StringBuilder();
        String buffStr;
        try {
            InputStream is = context.getAssets().open(path);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // readLine strips line terminators, so a multi-line JSON file is joined into one
            // string. That is harmless for JSON but would merge words split across lines in other
            // text.
            while ((buffStr = br.readLine()) != null) {
                sb.append(buffStr);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the text read so far is returned (empty if open failed), and the
            // error message is reported under "read_asset_json".
            JHMessageLogReportUtils.getInstance(context).messageLogReport(
                    "adsdk",
                    "adsdkinit",
                    "read_asset_json",
                    "",
                    e.getMessage(),
                    -1
            );
        }
        return sb.toString();
    }

    /**
     * init MMKV
     * 初始化MMKV
     *
     * @param application context
     */
    public static void initMMKV(Application application) {
        // init in this class does not call this, so the host app has to arrange MMKV
        // initialization itself.
        MMKV.initialize(application);
    }

    /**
     * 设置审核模式
     *
     * @param isCheck
     */
    public static void setIsAudit(boolean isCheck) {
        // Persists the flag under the MMKV key "isAudit" instead of keeping it in memory, so it is
        // available to any code that reads that key.
        JHMMKVUtils.setKVValue("isAudit", isCheck);
    }

    /**
     * return True on passing the verification
     * 初始化参数校验
     *
     * @param inParApplication App information
     * @return
     */
    private static boolean checkInData(InParApplication inParApplication) {
        // 参数不对无法进行处理。
        if (inParApplication == null) {
            // Only the null case is reported. A missing appCode below returns false without a
            // report.
            JHMessageLogReportUtils.getInstance(mApplication).excLogReport(
                    "err_sdk_businessType",
                    "SDK初始化参数校验",
                    "初始化入参InParApplication 为空"
            );
            return false;
        }

        String appCode = inParApplication.getAppCode();
        if (appCode == null || "".equals(appCode)) {
            return false;
        }
        return true;
    }

    /**
     * TopOn 库用来初始化自定义Map的方式
     * Initialization custom Map by TopOn sdk
     *
     * @param map  custom map
     * @param list locationCodes
     */
    public static void initTopOnCustomMap(Map<String, Object> map, List<String> list) {
        // A null map is ignored entirely, leaving the existing global and per-placement maps
        // unchanged.
        if (map == null) return;

        // With location codes, the map is applied to each code's TopOn placement and codes without
        // a registered placement are skipped. A null or empty list applies the map globally
        // instead.
        if (list != null && list.size() > 0) {
            // 按照位置设置自定义Map
            for (String locationCode : list) {
                TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
                if (topOnPlacement != null) {
                    ATSDK.initPlacementCustomMap(topOnPlacement.getPlacementId(), map);
                }
            }
        } else {
            // 没有指定位置时设置全局自定义Map
            ATSDK.initCustomMap(map);
        }
    }

    /**
     * MMKV中有缓存的配置时优先使用，否则使用传入的配置
     *
     * @param locationCode   广告位置
     * @param topOnPlacement 本地配置
     */

    public static void setLocalADSourceInfo(String locationCode, TopOnPlacement topOnPlacement) {
        // A placement cached in MMKV takes priority over the one passed in, so the argument is
        // only a fallback for locations that have no cached configuration.
        TopOnPlacement tempP = JHMMKVUtils.getKVTopOnPlacement(locationCode);
        if (tempP != null) {
            TopOnManager.setTopOnPlacement(locationCode, tempP);
        } else {
            TopOnManager.setTopOnPlacement(locationCode, topOnPlacement);
        }
    }

    /**
     * 测试广告源
     *
     * @param arr Advertising source to be tested
     */
    public static void testLoadAdSource(List<String> arr) {
        // Does nothing before init has stored app info. arr must be non-null, and each entry is
        // created as an ad source with the current app info.
        if (inParApplication == null) return;
        for (int i = 0; i < arr.size(); i++) {
            AdSourceManager.sourceCreate(arr.get(i), inParApplication);
        }
    }

    /**
     * 返回当前的sdk 版本号
     */
    public static int getSDKVersionCode() {
        try {
            // The literal always parses, so this returns 1038.
            return Integer.parseInt("1038");
        } catch (Throwable t) {
            return 1030;
        }
    }

    /**
     * 返回MMKV中记录的上次ecpm
     */
    public static double getLastECPMAV() {
        return JHMMKVUtils.getECPMLast();
    }

    /**
     * 获取平台上最大的ecpm的值(会直接进行切换代码中使用)
     *
     * @param context   application
     * @param ids       需要获取ids
     * @param excludeId 用于排除一些返回使用
     */
    public static String getMaxECPMVideo(Activity context, List<String> ids, String excludeId, boolean back) {
        // Null or empty input returns "" before any ad lookup, reporting or group check.
        if(ids==null ||ids.isEmpty()){
            return "";
        }
        // Because the running maximum starts at 0, an ad with eCPM 0 can never win. When no cached
        // ad has a positive eCPM, the method returns "".
        double maxECPM = 0;
        String maxECPMId = "";
        StringBuilder sb = new StringBuilder();
        List<String> ecpmData = new ArrayList<>();
        for (String id : ids) {
            TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(id);
            if (topOnPlacement != null) {
                ATAdInfo atTopAdInfo = null;
                // Only an exact "interstitial" source type is probed as an interstitial. Every
                // other type, including null, is treated as a reward video.
                if ("interstitial".equals(topOnPlacement.getSourceType())) {
                    ATInterstitial atInterstitial = new ATInterstitial(context, topOnPlacement.getPlacementId());
                    // A null status or top ad info means nothing is cached for this placement, so
                    // the id is recorded as not preloaded and skipped.
                    if (atInterstitial.checkAdStatus() != null) {
                        atTopAdInfo = atInterstitial.checkAdStatus().getATTopAdInfo();
                    }
                    if (atTopAdInfo == null) {
                        ecpmData.add(id);
                        sb.append("locationCode=").append(id).append(",ecpm=没有预加载成功,");
                        continue;
                    }
                    double temp = atTopAdInfo.getEcpm();
                    // With back set, only interstitials get a 10% boost, and only for the
                    // comparison; the log still shows the raw value. Example: interstitial 100
                    // against reward video 105 compares 110 to 105, so the interstitial wins.
                    if(back){
                        // 插屏广告的ecpm上浮10%
                        temp = temp * 1.1;
                    }
                    if (temp > maxECPM) {
                        maxECPM = temp;
                        maxECPMId = id;
                    }
                    JHLogUtils.e("JHAdSDK2 Interstitial:" + id + ",sourceId=" + atTopAdInfo.getAdsourceId() + ",ecpm=" + atTopAdInfo.getEcpm());
                    sb.append("locationCode=").append(id).append(",ad_pos_id=").append(atTopAdInfo.getNetworkPlacementId()).append(",ecpm=").append(atTopAdInfo.getEcpm()).append(",");

                } else {
                    ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(context, topOnPlacement.getPlacementId());
                    if (atRewardVideoAd.checkAdStatus() != null) {
                        atTopAdInfo = atRewardVideoAd.checkAdStatus().getATTopAdInfo();
                    }
                    if (atTopAdInfo == null) {
                        ecpmData.add(id);
                        sb.append("locationCode=").append(id).append(",ecpm=没有预加载成功,");
                        continue;
                    }
                    // Reward videos compare their raw eCPM. The comparison is strict, so on a tie
                    // the id that came first in ids is kept.
                    if (atTopAdInfo.getEcpm() > maxECPM) {
                        maxECPM = atTopAdInfo.getEcpm();
                        maxECPMId = id;
                    }
                    JHLogUtils.e("JHAdSDK2 RewardVideoAd:" + id + ",sourceId=" + atTopAdInfo.getAdsourceId() + ",ecpm=" + atTopAdInfo.getEcpm());
                    sb.append("locationCode=").append(id).append(",ad_pos_id=").append(atTopAdInfo.getNetworkPlacementId()).append(",ecpm=").append(atTopAdInfo.getEcpm()).append(",");
                }
            } else {
                // Ids with no registered placement are collected but add no entry to the report
                // text.
                ecpmData.add(id);
            }
        }
        // Sends one comparison report that covers every id, including the ones that were not
        // preloaded.
        JHMessageLogReportUtils.getInstance(context).messageLogReport(
                "maxECPM",
                "maxECPM",
                "maxECPM",
                "广告比价",
                sb.toString(),
                0
        );
        // Only when no ad produced a positive eCPM is excludeId removed from the collected list of
        // unloaded ids.
        if (maxECPM == 0) {
            if (!JHCommonUtils.isEmpty(excludeId)) {
                ecpmData.remove(excludeId);
            }
        }

        // The maximum is saved even when it is 0.
        JHMMKVUtils.saveMaxECPM(String.valueOf(maxECPM));
        // When the stored group is 1001, the server group check below is skipped entirely. Any
        // other value, including the default -1, triggers it.
        int ecpmType = JHMMKVUtils.getKVInteger("ecpmType", -1);
        //每次都获取判断是否分组和原来不一致
        if (ecpmType != 1001) {
            // Copied into an effectively final local so the anonymous callback can capture it.
            double finalMaxECPM = maxECPM;
            // The group request is asynchronous, so the id is returned before any group change
            // takes effect.
            JHADInfoNetUtils.getADGroupInfo(new ICallbackListener() {
                @Override
                public void callbackSuc(String data) {
                    if (!JHCommonUtils.isEmpty(data)) {
                        try {
                            // A numeric reply that differs from the stored group switches to the
                            // server's group. A non-numeric reply is ignored, leaving the group
                            // unchanged.
                            int tempType = Integer.parseInt(data);
                            if (tempType != ecpmType) {
                                changeTopOnCustomMap(ecpmType, tempType);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply, like a failed request, falls back to computing the group
                        // locally from eCPM.
                        initTopOnCustomMapByLastECPM(finalMaxECPM);
                    }
                }

                @Override
                public void callbackFail() {
                    // if request fail, then use last time fetched data to init
                    initTopOnCustomMapByLastECPM(finalMaxECPM);
                }
            });
        }
        return maxECPMId;
    }

    /**
     * 获取平台上最大的ecpm的值，以第一个id作为排除id
     *
     * @param context application
     * @param ids     广告的Id集合
     */
    public static String getMaxECPMVideo(Activity context, List<String> ids,boolean back) {
        // Uses the first id as excludeId, so that id is dropped from the unloaded list when
        // nothing has a positive eCPM.
        if(ids==null ||ids.isEmpty()){
            return "";
        }
        return getMaxECPMVideo(context, ids, ids.get(0), back);
    }


    /**
     * 返回已预加载的广告中ecpm最高的广告信息，没有时返回null
     * @param ad             广告位置集合
     */

    public ATAdInfo getPreloadEcpm(Activity ac, List<String> ad) {
        // Returns the cached ad with the highest strictly positive eCPM, keeping the first on
        // ties, or null if there is none. Any exception is swallowed and the best result found so
        // far is returned.
        ATAdInfo preATAdInfo = null;
        try {
            ATAdInfo currentATAdInfo;
            double maxPrice = 0;
            for (String adPath : ad) {

                TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(adPath);
                // Location codes with no registered placement are skipped rather than failing the
                // whole scan.
                if(topOnPlacement == null)continue;
                if ("interstitial".equals(topOnPlacement.getSourceType())) {
                    ATInterstitial atInterstitial = new ATInterstitial(ac, topOnPlacement.getPlacementId());
                    currentATAdInfo = atInterstitial.checkAdStatus() != null ? atInterstitial.checkAdStatus().getATTopAdInfo() : null;
                } else {
                    ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(ac, topOnPlacement.getPlacementId());
                    currentATAdInfo = atRewardVideoAd.checkAdStatus() != null ? atRewardVideoAd.checkAdStatus().getATTopAdInfo() : null;
                }
                if (currentATAdInfo != null) {
                    if (currentATAdInfo.getEcpm() > maxPrice) {
                        preATAdInfo = currentATAdInfo;
                        maxPrice = currentATAdInfo.getEcpm();
                    }
                }
            }
        } catch (Throwable t) {
        }
        return preATAdInfo;
    }

    /**
     * 根据ecpm计算分组，分组有变化时进行切换
     */
    public static void initTopOnCustomMapByLastECPM(double maxECPM) {
        // The first four branches only move the group upward, and each fires only when the current
        // group is lower. Example: stored group 2 and maxECPM 650 skips the 800 test and then
        // picks 5, since 2 < 5 and 650 >= 600. Stored group 5 with the same 650 matches none of
        // them and falls to the list-based branch.
        try {
            int ecpmType = JHMMKVUtils.getKVInteger("ecpmType", -1);
            int tempType = 2;
            if (maxECPM >= 800 && ecpmType < 6) {
                tempType = 6;
            } else if (ecpmType < 5 && maxECPM >= 600) {
                tempType = 5;
            } else if (ecpmType < 4 && maxECPM >= 300) {
                tempType = 4;
            } else if (ecpmType < 3 && maxECPM >= 200) {
                tempType = 3;
            } else {
                // This path starts from the current group, so nothing changes unless the stored
                // eCPM list justifies a different one.
                String maxECPMListStr = JHMMKVUtils.getKVString("SP_MAX_ECPM_LIST", "");
                tempType = ecpmType;
                if (!JHCommonUtils.isEmpty(maxECPMListStr)) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> listMax = gson.fromJson(maxECPMListStr, listType);
                    // Only acts when at least three eCPM samples are stored. Bands on the value
                    // derived from them are: below 50 gives 1, 50 up to 100 gives 2, 100 up to 300
                    // gives 3, 300 up to 600 gives 4, 600 up to 800 gives 5, and 800 or more gives
                    // 6. This branch can move the group down as well as up.
                    if (listMax != null && listMax.size() >= 3) {
                        double ecpm = JHMMKVUtils.getECPMLast(listMax);
                        if (ecpm < 50 && ecpmType != 1) {
                            tempType = 1;
                        } else if (ecpm >= 50 && ecpm < 100 && ecpmType != 2) {
                            tempType = 2;
                        } else if (ecpm >= 100 && ecpm < 300 && ecpmType != 3) {
                            tempType = 3;
                        } else if (ecpm >= 300 && ecpm < 600 && ecpmType != 4) {
                            tempType = 4;
                        } else if (ecpm >= 600 && ecpm < 800 && ecpmType != 5) {
                            tempType = 5;
                        } else if (ecpm >= 800) {
                            if (ecpmType != 6) {
                                tempType = 6;
                            }
                        }
                    }
                }
            }

            // After a switch the stored sample list is cleared, so the next list-based decision
            // needs at least three fresh samples.
            if (tempType != ecpmType) {
                JHADSdk.changeTopOnCustomMap(ecpmType, tempType);
                JHMMKVUtils.setKVValue("SP_MAX_ECPM_LIST", "");
            }
        } catch (Throwable ignore) {
        }
    }

    //检查广告的预加载信息
    public void addShowPreload(String locationCode) {
        // Queues the shown location, then ages every other tracked location. Example with
        // WEIGHT_LIMIT 3: showing B resets B to 0. If A was 1 it becomes 2, and if A was already 3
        // it resets to 0 and is queued for preload.
        addPreload(activity, locationCode);
        try {
            // Putting into a ConcurrentHashMap while iterating its key set is allowed; the
            // iterator is weakly consistent and does not throw.
            Set<String> keySets = mWeightMap.keySet();
            for (String key : keySets) {
                int weight;
                if (!key.equals(locationCode)) {
                    int originWeight = mWeightMap.get(key);

                    if (originWeight < WEIGHT_LIMIT) {
                        weight = originWeight + 1;
                    } else {
                        weight = 0;
                        addPreload(activity, key);
                    }
                    mWeightMap.put(key, weight);
                } else {
                    weight = 0;
                    mWeightMap.put(key, weight);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Also records the given context as the one later loads use, so each call replaces the context
     * stored by earlier calls.
     */
    public void addPreload(Context activity, String locationCode) {
        // save application Activity
        // 保存应用的activity
        this.activity = activity;
        // one ID check once
        // 单个ID只是进行一次预加载的检查
        if (!mPreloadQueue.contains(locationCode)) {
            mPreloadQueue.add(locationCode);
            // Posts the first message only when no chain is running. Later codes are picked up by
            // the running chain through handleCallback or the timeout callback.
            if(!isPreloadRunning()){
                sMainHandler.sendEmptyMessage(MSG_AUTO_PRELOAD);
                setPreloadRunning(true);
            }
        }
        // Adds new locations to the weight map at 0 without resetting weights that already exist.
        if (!mWeightMap.containsKey(locationCode)) {
            mWeightMap.put(locationCode, 0); //初始权重为0
        }
    }

    private boolean isPreloadRunning() {
        return mPreloadRunning.get();
    }

    private void setPreloadRunning(boolean running) {
        mPreloadRunning.set(running);
    }
    /**
     * Called from the load listeners. When codes are waiting it schedules the next poll after
     * PRELOAD_GAP; otherwise it clears the running flag so the next addPreload starts a new chain.
     */
    private void handleCallback(String locationCode) {
        // sdk 加载成功回调
        MainMessageHandler.get().handleMessageDone(locationCode);
        // 取出下一条记录
        if (mPreloadQueue.size() != 0) {
            sMainHandler.sendEmptyMessageDelayed(MSG_AUTO_PRELOAD, PRELOAD_GAP);
        }else{
            // 设置标准位
            setPreloadRunning(false);
        }
    }
    /**
     * 依次处理预加载队列
     */
    private Handler sMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is bound to the main Looper, so polling, context replacement and ad
            // creation all happen on the main thread.
            if (msg.what == MSG_AUTO_PRELOAD) {
                try {
                    // 从队列中获取一个数据进行预加载
                    String locationCode = mPreloadQueue.poll();
                    // An empty queue ends the chain here, which is the only way the chain stops
                    // without a pending message.
                    if (JHCommonUtils.isEmpty(locationCode)) {
                        // 队列为空时结束预加载
                        setPreloadRunning(false);
                        return;
                    }
                    try {
                        // A finishing Activity, or no context at all, is replaced by the current
                        // activity, and then by the Application as the last fallback.
                        boolean isFinish = activity instanceof Activity ? activity == null || ((Activity) activity).isFinishing(): activity == null;
                        if (isFinish) {
                            activity = ActivityUtil.currentActivity();
                        }
                        if (activity == null) {
                            activity = mApplication;
                        }
                    } catch (Throwable ignore) {
                    }
                    // TopOn API loading advertisement
                    // 使用TopOn 的 api 加载广告
                    TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
                    // When there is no placement no load starts, but the timeout watch below is
                    // still registered, so the chain continues through onMessageFailed.
                    if (topOnPlacement != null) {
                        // Here only a "rewardvideo" type, in any case, loads as a reward video and
                        // everything else loads as an interstitial. The eCPM helpers split the
                        // types the other way, by an exact "interstitial" match.
                        if("rewardvideo".equalsIgnoreCase(topOnPlacement.getSourceType())){
                            // The field keeps only the most recent loader and is replaced on each
                            // reward video preload.
                            topOnATRewardVideoAd = new TopOnATRewardVideoAd(activity,locationCode);
                            topOnATRewardVideoAd.load(new JHPreloadListener() {
                                @Override
                                public void onPreloadFail(AdError adError) {
                                    handleCallback(locationCode);
                                }

                                @Override
                                public void onPreloadSuccess(ATAdInfo atAdInfo) {
                                    handleCallback(locationCode);
                                }
                            });
                        }else {
                            topOnATInterstitial = new TopOnATInterstitial(activity,locationCode);
                            topOnATInterstitial.load(new JHPreloadListener() {
                                @Override
                                public void onPreloadFail(AdError adError) {
                                    handleCallback(locationCode);
                                }

                                @Override
                                public void onPreloadSuccess(ATAdInfo atAdInfo) {
                                    handleCallback(locationCode);
                                }
                            });
                        }
                    }
                    // 监控状态
                    MainMessageHandler.get().handleActionStart(locationCode, MainMessageHandler.OUT_OF_DATE_20000, new IMessageCallback() {
                        // The timeout path polls the next code immediately, without waiting
                        // PRELOAD_GAP, and clears the running flag when the queue is empty.
                        @Override
                        public void onMessageFailed() {
                            // 取出下一条记录
                            if (mPreloadQueue.size() != 0) {
                                sendEmptyMessage(MSG_AUTO_PRELOAD);
                            } else {
                                // 设置运行状态
                                setPreloadRunning(false);
                            }
                        }
                    });

                } catch (Throwable ignore) {
                }
            }
        }
    };



    /**
     * Sets the context used by later preloads without queuing anything.
     */
    public void setOwnerActivity(Context activity){
        this.activity = activity;
    }

    /**
     * 切换ecpm分组并更新TopOn自定义Map
     * @param from
     * @param tempType
     */
    private static void changeTopOnCustomMap(int from,int tempType) {
        // adChannel stays empty when no app info is available in memory or in MMKV.
        String adChannel = "";
        if (getInParApplication()!=null){
            adChannel = getInParApplication().getAdChannel();
        }
        // The new group is persisted before the map is applied, so later comparisons read tempType
        // as the current group.
        JHMMKVUtils.setKVValue("ecpmType",tempType);
        Map<String, Object> customMap = new HashMap<>();
        // Sends a null location list so the group and channel go into the global TopOn custom map,
        // not a per-placement one.
        customMap.put("ecpmgr", String.valueOf(tempType));
        customMap.put("adchannel", adChannel);
        JHADSdk.initTopOnCustomMap(customMap, null);
        // Reports the transition as from-->to together with the channel and the stored last eCPM.
        JHMessageLogReportUtils.getInstance(mApplication).messageLogReport("adsdk","adsdkgroup","adsdkgroup_change","SDK分组切换","ecpmgr="+from+"-->"+tempType+",adChannel="+adChannel+",avgecpm="+JHMMKVUtils.getECPMLast(), -1);
    }

    /**
     * 获取应用入参，内存中没有时从MMKV读取
     * @return
     */
    public static InParApplication getInParApplication() {
        // Lazy restore: after a process restart where init has not run, the copy saved in MMKV is
        // used.
        if(inParApplication==null){
            inParApplication = JHMMKVUtils.getInParApplication();
        }
        return inParApplication;
    }

    public static void updateInParUserId(String userId) {
        // When no app info exists, a new object carrying only the user id is saved to MMKV. It is
        // not assigned to the static field, so the next getInParApplication call reloads it from
        // MMKV.
        InParApplication jhInParApplication = getInParApplication();
        if(jhInParApplication==null){
            jhInParApplication = new InParApplication();
        }
        jhInParApplication.setUserId(userId);
        JHMMKVUtils.saveJHBaseInfo(jhInParApplication);
    }

    public  static boolean isSDKInit(){
        // Init status is read from ACSManager and is not tracked in this class.
        return ACSManager.get().isSDKInit();
    }
}

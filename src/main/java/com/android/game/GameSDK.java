/*
 * Acts as a single shared bridge between a Cocos2d-x game and native services: it keeps user and
 * app settings in MMKV, starts the device-risk and security SDKs, shows TopOn interstitial and
 * rewarded-video ads, and sends AES-wrapped reward requests over mPaaS RPC, whose results go back
 * to the game's JavaScript. preInit must run first, because every getter and setter reads MMKV.
 * Server replies pass through handleBaseResponse. It either accepts a reply, shows a blocking
 * dialog or toast, or starts token collection through security. The main-looper handler
 * sMainHandler moves the invite-QR steps between threads: share-info request, cache check, layout
 * inflation, then background rendering to a file.
 */
package com.android.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.android.game.ansky.AnSkyParams;
import com.android.game.entity.DialogEntity;
import com.android.game.entity.QRCodeEntity;
import com.android.game.entity.QREvent;
import com.android.game.entity.ViewEntity;
import com.android.game.entity.XzAdCallbackModel;
import com.android.game.executor.ActionMessage;
import com.android.game.executor.IActionCallback;
import com.android.game.executor.MainMessageHandler;
import com.android.game.listener.JKVideoAdCallback;
import com.android.game.net.AppURL;
import com.android.game.net.request.AnswerProfitRequest;
import com.android.game.net.request.FlowerUnlockProfitRequest;
import com.android.game.net.request.GroundUnlockProfitRequest;
import com.android.game.net.request.GroundXBugsProfitRequest;
import com.android.game.net.request.MPAASProfitDataRequest;
import com.android.game.net.request.NPCGiftRequest;
import com.android.game.net.request.NoParamProfitRequest;
import com.android.game.net.request.SecurityRequest;
import com.android.game.net.request.ShareInfoRequest;
import com.android.game.net.response.BaseResponse;
import com.android.game.net.response.RiskResponse;
import com.android.game.net.response.ShareInfoResponse;
import com.android.game.toast.ToastUtils;
import com.android.game.ui.dialog.LoadingDialog;
import com.android.game.ui.dialog.QuickDialog;
import com.android.game.utils.AES;
import com.android.game.utils.ActivityUtil;
import com.android.game.utils.CrashReporter;
import com.android.game.utils.DeviceManager;
import com.android.game.utils.JKAppUtils;
import com.android.game.utils.JKUtils;
import com.android.game.utils.JkImageUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.MD5Utils;
import com.android.game.utils.RxBus;
import com.android.game.utils.SppidUtils;
import com.android.game.utils.Util;
import com.android.game.wechat.WeChatHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.CashAddMPAASPostReq;
import com.box.juhe.api.request.FlowerBuildUpMPAASPostReq;
import com.box.juhe.api.request.FlowerUnlockMPAASPostReq;
import com.box.juhe.api.request.GroundSpeedAllMPAASPostReq;
import com.box.juhe.api.request.GroundUnlockMPAASPostReq;
import com.box.juhe.api.request.GroundUpgradeMPAASPostReq;
import com.box.juhe.api.request.GroundXBugsMPAASPostReq;
import com.box.juhe.api.request.NPCGiftMPAASPostReq;
import com.box.juhe.api.request.SurpriseMPAASPostReq;
import com.box.juhe.api.request.WithDrawRedMPAASPostReq;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.common.net.JHNetUtils;
import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHAppUtils;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.calroza.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interstitial.TopOnATInterstitial;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;
import com.calroza.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.sdk.engine.AIDParams;
import com.sdk.engine.RiskCallBack;
import com.sdk.engine.RiskControlEngine;
import com.sdk.engine.RiskInfo;
import com.sdk.engine.RiskRequestParams;
import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.MSConfig;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;
import net.security.device.api.SecurityToken;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameSDK {

    /**
     * Identifiers passed to the device-ID, SecurityDevice and MetaSec SDKs in init, security and
     * initMetaSec. ALIYUN_APPKEY also appears in the text of session failure reports.
     */
    public static final String SHUZI_SHUMENG_APPID = "YOUR_SHUMENG_APPID";
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";
    public static final String VOL_ID = "YOUR_VOL_ID";
    public static final String VOL_KEY = "YOUR_VOL_KEY";

    /**
     * Volatile so that the double-checked locking in INSTANCE never hands another thread a partly
     * constructed object.
     */
    private static volatile GameSDK gameSDK;

    /**
     * Static and shared by all callers. The ad methods store ActivityUtil.currentActivity() here
     * when it is null, so it keeps the first activity found until setOwnerActivity replaces it.
     * genQRCode uses that fallback only locally.
     */
    private static Activity activity;

    /**
     * Message codes handled by sMainHandler, consecutive from 0x1001 (4097) to 0x1005. The first
     * three are the QR steps in order, MSG_SECURITY runs sendSecurity, and MSG_ERROR_CODE shows
     * the quick dialog.
     */
    public static final int MSG_QR_CODE = 4097;
    public static final int MSG_GEN_CODE = 4098;
    public static final int MSG_GEN_PIC = 4099;
    public static final int MSG_SECURITY = 0x1004;
    public static final int MSG_ERROR_CODE = 0x1005;

    /**
     * Set in preInit. wxCode is reloaded lazily by getWxCode when empty, while getAppCode reads
     * MMKV rather than this field.
     */
    private String appCode;
    private String wxCode;
    private LoadingDialog mLoadingDialog;
    /**
     * Set by showVideoAd. In the no-candidate path, the preload callback reads
     * topOnATRewardVideoAd from this field rather than from a local variable.
     */
    private TopOnATInterstitial topOnATInterstitial;
    private TopOnATRewardVideoAd topOnATRewardVideoAd;
    private QuickDialog quickDialog;
    /**
     * Holds the interstitial created by the most recent preloadInterstitialAd or
     * showInterstitialAd call.
     */
    private TopOnATInterstitial preloadTopOnATInterstitial;

    /**
     * Set by generateQRCode. When true, a QREvent is posted on RxBus as soon as a QR bitmap is
     * ready, whether it came from the cached file or from a fresh render.
     */
    private boolean intentToFriend = false;
    private Map<String, Integer> weightMap = new HashMap<>();

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing first callers from each creating an instance.
     */
    public static GameSDK INSTANCE() {
        if (gameSDK == null) {
            synchronized (GameSDK.class) {
                if (gameSDK == null) {
                    gameSDK = new GameSDK();
                }
            }
        }
        return gameSDK;
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the outcome it
     * cares about.
     */
    public interface MPassProfitRequestCallback {
        default void onSuccess(String response) {
        }

        default void onFailed(Throwable e) {
        }
    }

    /**
     * Empty body; preInit calls it as its last step.
     */
    public void updateNotify() {
    }

    public String getSMID() {
        return JHMMKVUtils.getKVString("SMID", "");
    }

    /**
     * The stored IP gates the risk-engine token step in security, which is skipped while this is
     * empty.
     */
    public void setClientIp(String ip) {
        JHMMKVUtils.setKVValue("CLIENT_IP", ip);
    }

    public String getClientIp() {
        return JHMMKVUtils.getKVString("CLIENT_IP", "");
    }

    /**
     * Empty input is ignored, so a stored OAID is never overwritten by a blank one.
     */
    public void updateOAID(String oaid) {
        if (!JKUtils.isEmpty(oaid)) {
            JHMMKVUtils.setKVValue("OAID", oaid);
            JHMMKVUtils.setKVValue("oaid", oaid); // the SDK reads this name
        }
    }

    /**
     * Empty ids are ignored. init runs DeviceManager registration only while this stays empty.
     */
    public void updateUserId(String userId) {
        if (!JKUtils.isEmpty(userId))
            JHMMKVUtils.setKVValue("USER_ID", userId);
    }

    /**
     * A zero timestamp is ignored. Otherwise both the raw time and JKUtils' date form are stored,
     * so getRegisterTime and getRegisterDate are written together.
     */
    public void updateRegisterTime(long registerTime) {
        if (registerTime != 0) {
            JHMMKVUtils.setKVValue("REG_TIME", registerTime);
            JHMMKVUtils.setKVValue("REG_DATE", JKUtils.convertTimestampToDate(registerTime));
        }
    }

    public long getRegisterDate() {
        return JHMMKVUtils.getKVLong("REG_DATE", 0);
    }

    public long getRegisterTime() {
        return JHMMKVUtils.getKVLong("REG_TIME", 0);
    }

    /**
     * These plain getters return their MMKV default ("", 0 or false) until the matching setter or
     * preInit has written a value, and they rely on preInit having called JHADSdk.initMMKV.
     */
    public String getUserId() {
        return JHMMKVUtils.getKVString("USER_ID", "");
    }

    public String getOAID() {
        return JHMMKVUtils.getKVString("OAID", "");
    }

    public String getAppCode() {
        return JHMMKVUtils.getKVString("APPCODE", "");
    }

    public String getChannel() {
        return JHMMKVUtils.getKVString("CHANNEL", "");
    }

    /**
     * Counts launches. Each call increments and persists the count, so the first call ever returns
     * 1 and the second returns 2; calling it twice in one launch counts twice.
     */
    public int getOpenTimes() {
        int times = JHMMKVUtils.getKVInteger("OPEN_TIMES", 0);
        times = times + 1;
        JHMMKVUtils.setKVValue("OPEN_TIMES", times);
        return times;
    }

    /**
     * Cached in the field after the first read. It falls back to the MMKV value written by
     * preInit, and then to the literal default when none was stored.
     */
    public String getWxCode() {
        if (JKUtils.isEmpty(wxCode)) {
            wxCode = JHMMKVUtils.getKVString("WX_CODE", "YOUR_WX_APP_ID");
        }
        return wxCode;
    }

    public boolean isIDCardPassed() {
        return JHMMKVUtils.getKVBoolean("IS_IDCARD_PASSED", false);
    }

    public String getWXHead() {
        return JHMMKVUtils.getKVString("WX_HEAD", "");
    }

    public String getWXName() {
        return JHMMKVUtils.getKVString("WX_NAME", "");
    }

    /**
     * Parameter order is nickname first and head second, the reverse of the order in which they
     * are stored.
     */
    public void setWXHead(String nickname, String head) {
        JHMMKVUtils.setKVValue("WX_HEAD", head);
        JHMMKVUtils.setKVValue("WX_NAME", nickname);
    }

    /**
     * Flag toggled by wxBind and unBindWX; it defaults to false.
     */
    public boolean isWXBind() {
        return JHMMKVUtils.getKVBoolean("wxbind", false);
    }

    public void wxBind() {
        JHMMKVUtils.setKVValue("wxbind", true);
    }

    public void unBindWX() {
        JHMMKVUtils.setKVValue("wxbind", false);
    }

    public void setIDCardPassed() {
        JHMMKVUtils.setKVValue("IS_IDCARD_PASSED", true);
    }

    /**
     * Gates QuinoxlessFramework.init in preInit. agreePrivacy sets it, and nothing in this class
     * clears it.
     */
    public boolean isAgreePrivacy() {
        return JHMMKVUtils.getKVBoolean("IS_AGREE_PRIVACY", false);
    }

    /**
     * These defaults apply only until preInit stores the configured version code and name.
     */
    public int getAppVC() {
        return JHMMKVUtils.getKVInteger("APP_VERSION_CODE", 101);
    }

    public String getAppVN() {
        return JHMMKVUtils.getKVString("APP_VERSION_NAME", "1.0.1");
    }

    /**
     * Read-and-clear: it returns the stored flag (1 when never set) and then resets it to 0. Since
     * this class only ever writes 0, the first call returns 1 and every later call returns 0.
     */
    public int getInitFlag() {
        int flag = JHMMKVUtils.getKVInteger("INIT_FLAG", 1);
        JHMMKVUtils.setKVValue("INIT_FLAG", 0);
        return flag;
    }

    public void setInitFlag() {
        JHMMKVUtils.setKVValue("INIT_FLAG", 0);
    }

    public void agreePrivacy() {
        JHMMKVUtils.setKVValue("IS_AGREE_PRIVACY", true);
    }

    /**
     * Must run before any other method here. It initializes MMKV, which every getter and setter
     * uses, and it stores the config values later read back by getAppCode, getChannel, getAppVC
     * and the rest.
     */
    public void preInit(Application application, GameConfig config) {
        JHADSdk.initMMKV(application);
        JKAppUtils.init(application);
        JHMessageLogReportUtils.getInstance(application);

        // The mPaaS framework starts here only after privacy consent. Any Throwable is swallowed,
        // so a framework failure does not stop the rest of preInit.
        try {
            if (isAgreePrivacy()) {
                QuinoxlessFramework.init();
            }
        } catch (Throwable e) {
        }

        // The codes go both into fields and into MMKV. getAppCode reads only MMKV, while getWxCode
        // prefers the field.
        this.appCode = config.getAppCode();
        this.wxCode = config.getWxCode();
        JHMMKVUtils.setKVValue("WX_CODE", config.getWxCode());
        JHMMKVUtils.setKVValue("APPCODE", config.getAppCode());
        JHMMKVUtils.setKVValue("CHANNEL", config.getChannel());
        JHMMKVUtils.setKVValue("APP_NAME", config.getAppName());
        JHMMKVUtils.setKVValue("APP_VERSION_CODE", config.getAppVersionCode());
        JHMMKVUtils.setKVValue("APP_VERSION_NAME", config.getAppVersionName());
        JHMMKVUtils.setKVValue("DEBUG_MODE", config.isDebug());
        JkLogger.init(config.isDebug());

        WeChatHandler.INSTANCE().registerWx(application);
        ToastUtils.init(application);

        updateNotify();
    }

    /**
     * Meant for Application.attachBaseContext. MultiDex must be installed before classes from
     * secondary dex files load, and the mPaaS setup registered here comes before the
     * QuinoxlessFramework.init calls in preInit and init.
     */
    public void attachBaseContext(Application application) {
        MultiDex.install(application);

        QuinoxlessFramework.setup(application, new IInitCallback() {
            @Override
            public void onPostInit() {
            }
        });
    }

    /**
     * Starts the invite-QR pipeline. The share-info reply is posted as MSG_QR_CODE, so every later
     * step starts from the main thread. force is only remembered in intentToFriend, and a failed
     * request does nothing.
     */
    public void generateQRCode(boolean force) {
        this.intentToFriend = force;
        ShareInfoRequest request = new ShareInfoRequest();
        String json = GsonUtils.get().toJson(request);
        String url = AppURL.getHOST() + AppURL.SHARE_INFO;
        // The sppid header is derived from the request object by SppidUtils; each post in this
        // class builds its header the same way.
        String sppid = SppidUtils.getHeaderSppid(request, null);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        JHNetUtils.getInstance().post(url, header, json, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                JkLogger.e(result);
                // Gson returns null for an empty body, and MSG_QR_CODE handling skips a null
                // reply.
                ShareInfoResponse shareInfoResponse = GsonUtils.get().fromJson(result, ShareInfoResponse.class);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_QR_CODE, shareInfoResponse));
            }

            @Override
            public void onReqFailed(String error) {
            }
        });
    }

    /**
     * Starts the device and security SDKs. Everything except the risk engine sits in one try, so
     * the first failing step silently skips the rest of that block, while RiskControlEngine.init
     * below still runs.
     */
    public void init(Context context) {
        try {
            String appId = SHUZI_SHUMENG_APPID;
            Main.init(context, appId);

            try {
                QuinoxlessFramework.init();
            } catch (Throwable e) {
            }
            // If the mPaaS privacy flag is not yet set, this broadcasts agreement, so calling init
            // is itself treated as consent.
            if (!QuinoxlessPrivacyUtil.isUserAgreed(context)) {
                QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(context);
            }

            SecurityDevice.getInstance().init(context, ALIYUN_APPKEY, null);
            initMetaSec(context);
            CrashReporter.init(context);

            // Android 9 and later require each process that uses WebView to have its own data
            // directory. Secondary processes get a suffix equal to their process name, while the
            // main process, whose name equals the package name, keeps the default.
            try {
                String processName = JKAppUtils.getProcessName(android.os.Process.myPid());
                String mainProcessName = context.getPackageName();
                if (processName != null && !processName.equals(mainProcessName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(JKAppUtils.getProcessName(android.os.Process.myPid()));
                }
            } catch (Throwable e) {
            }

            // Device registration runs only while no user id has been stored.
            if (JKUtils.isEmpty(getUserId()))
                DeviceManager.INSTANCE().init(context);
        } catch (Throwable e2) {
        }

        // Sits outside the try above, so the risk engine is initialized even when an earlier SDK
        // threw. The int result is only logged.
        RiskControlEngine.setLogEnable(false);
        AIDParams initParams = new AIDParams();
        initParams.setIDParams(new AnSkyParams());
        int result = RiskControlEngine.init(context, initParams);
        JkLogger.v("RiskControlEngine init::" + result);
    }

    /**
     * Builds a throwaway wrapper on the application context just to query the placement's cache;
     * nothing is loaded.
     */
    public boolean isInterstitialAdReady() {
        TopOnATInterstitial interstitial = new TopOnATInterstitial(JHAppUtils.getApplication(), "reward_interstitial");
        return interstitial.checkAdCaches();
    }

    /**
     * Loads into a new wrapper kept in preloadTopOnATInterstitial. The listener receives load
     * results only, and nothing is shown.
     */
    public void preloadInterstitialAd(JHPreloadListener jkPreloadListener) {
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        preloadTopOnATInterstitial = new TopOnATInterstitial(activity, "reward_interstitial");
        preloadTopOnATInterstitial.load(jkPreloadListener);
    }

    /**
     * The show is reported to JHACSLogsManager before it is known whether an ad exists. A cached
     * ad shows at once; otherwise the ad loads and shows on success. Each failure path calls
     * onVideoAdFailed, using code "1000" when no ad is returned.
     */
    public void showInterstitialAd(JKVideoAdCallback jkInterstitialAdCallback) {
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }

        String location = "reward_interstitial";
        JHACSLogsManager.getInstance().reportUserShow(location);

        TopOnATInterstitial interstitial = new TopOnATInterstitial(activity, location);
        preloadTopOnATInterstitial = interstitial;
        if (interstitial.checkAdCaches()) {
            showAdAndCallback(interstitial, activity, jkInterstitialAdCallback);
        } else {

            interstitial.load(new JHPreloadListener() {
                @Override
                public void onLoadNoAd() {
                    if (jkInterstitialAdCallback != null)
                        jkInterstitialAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                }

                @Override
                public void onPreloadSuccess(ATAdInfo atAdInfo) {
                    showAdAndCallback(interstitial, activity, jkInterstitialAdCallback);
                }

                @Override
                public void onPreloadFail(AdError adError) {
                    if (jkInterstitialAdCallback != null)
                        jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                }
            });
        }
    }

    /**
     * Maps interstitial events onto JKVideoAdCallback. Show goes to onVideoAdShow, close goes to
     * onVideoAdClose with the reward flag always true, and load, video and no-ad errors go to
     * onVideoAdFailed. Clicks and video start and end are ignored.
     */
    private void showAdAndCallback(TopOnATInterstitial interstitial, Activity activity, JKVideoAdCallback jkInterstitialAdCallback) {
        interstitial.show(activity, new JHInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (jkInterstitialAdCallback != null)
                    jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (jkInterstitialAdCallback != null)
                    jkInterstitialAdCallback.onVideoAdShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (jkInterstitialAdCallback != null)
                    jkInterstitialAdCallback.onVideoAdClose(atAdInfo, true);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (jkInterstitialAdCallback != null)
                    jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onLoadNoAd() {
                if (jkInterstitialAdCallback != null)
                    jkInterstitialAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
            }
        });
    }

    /**
     * The candidates are the three fixed codes plus location when it is non-empty and not already
     * listed. Passing "reward_rewardvideo1" leaves three candidates; passing "x" gives four.
     * JHADSdk chooses among them, and an empty result makes showVideoAd load reward_rewardvideo1
     * itself.
     */
    public static String checkBestLocationCode(Activity activity, String location) {
        List<String> recommendLocationCodes = new ArrayList<>();
        recommendLocationCodes.add("reward_rewardvideo1");
        recommendLocationCodes.add("reward_rewardvideo2");
        recommendLocationCodes.add("reward_video");
        if (!TextUtils.isEmpty(location)) {
            if (!recommendLocationCodes.contains(location)) {
                recommendLocationCodes.add(location);
            }
        }
        return JHADSdk.getMaxECPMVideo(activity, recommendLocationCodes, false);
    }

    /**
     * Takes one of three paths after checkBestLocationCode. With no result, it loads
     * reward_rewardvideo1 behind a delayed loading dialog and then shows it. The code
     * "reward_video" is shown through the interstitial wrapper. Any other code is shown at once as
     * a rewarded video.
     */
    public void showVideoAd(JKVideoAdCallback jkVideoAdCallback) {
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        String maxEcpmVideo = checkBestLocationCode(activity, "reward_rewardvideo1");
        JkLogger.e("maxEcpmVideo ---> " + maxEcpmVideo);
        if (JKUtils.isEmpty(maxEcpmVideo)) {
            // The loading dialog appears only if loading takes longer than 150 ms. Each load
            // outcome calls getDelayLoadingDismiss first, which cancels the pending show or hides
            // the dialog.
            getDelayLoadingShow(activity);

            String location = "reward_rewardvideo1";
            JHACSLogsManager.getInstance().reportUserShow(location);

            topOnATRewardVideoAd = new TopOnATRewardVideoAd(activity, location);
            topOnATRewardVideoAd.load(new JHPreloadListener() {
                @Override
                public void onLoadNoAd() {
                    getDelayLoadingDismiss(activity);
                    if (jkVideoAdCallback != null)
                        jkVideoAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                }

                @Override
                public void onPreloadSuccess(ATAdInfo atAdInfo) {
                    getDelayLoadingDismiss(activity);
                    showLoadedVideo(topOnATRewardVideoAd, location, jkVideoAdCallback);
                }

                @Override
                public void onPreloadFail(AdError adError) {
                    getDelayLoadingDismiss(activity);
                    if (jkVideoAdCallback != null)
                        jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                }
            });
        } else {
            //topon
            if (maxEcpmVideo.equals("reward_video")) {
                // This placement goes through the interstitial wrapper, so its close callback
                // passes true without any reward event.
                JHACSLogsManager.getInstance().reportUserShow(maxEcpmVideo);
                topOnATInterstitial = new TopOnATInterstitial(activity, maxEcpmVideo);
                topOnATInterstitial.show(activity, new JHInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        if (jkVideoAdCallback != null)
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        // Exceptions thrown by the game's onVideoAdShow are caught here, so they
                        // do not propagate into the ad SDK's callback.
                        try {
                            if (jkVideoAdCallback != null)
                                jkVideoAdCallback.onVideoAdShow();
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        if (jkVideoAdCallback != null)
                            jkVideoAdCallback.onVideoAdClose(atAdInfo, true);
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        if (jkVideoAdCallback != null)
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                    }

                    @Override
                    public void onLoadNoAd() {
                        if (jkVideoAdCallback != null)
                            jkVideoAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                    }
                });
            } else {
                // Any other winning placement is shown without a load step.
                JHACSLogsManager.getInstance().reportUserShow(maxEcpmVideo);
                topOnATRewardVideoAd = new TopOnATRewardVideoAd(activity, maxEcpmVideo);
                showLoadedVideo(topOnATRewardVideoAd, maxEcpmVideo, jkVideoAdCallback);
            }
        }
    }

    /**
     * Resets the shared isReward flag before showing. onReward sets it only when adInfo is
     * non-null, and onRewardedVideoAdClosed passes its value on, so closing before any reward
     * event reports false.
     */
    private void showLoadedVideo(TopOnATRewardVideoAd topOnATRewardVideoAd, String maxEcpmVideo, JKVideoAdCallback jkVideoAdCallback) {
        isReward = false;
        topOnATRewardVideoAd.show(activity, new JHRewardVideoListener() {
            @Override
            public void onLoadNoAd() {
                if (jkVideoAdCallback != null)
                    jkVideoAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (jkVideoAdCallback != null)
                    jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                if (jkVideoAdCallback != null)
                    jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                try {
                    if (jkVideoAdCallback != null)
                        jkVideoAdCallback.onVideoAdShow();
                } catch (Throwable e) {
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                if (jkVideoAdCallback != null)
                    jkVideoAdCallback.onVideoAdClose(adInfo, isReward);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                if (adInfo != null) {
                    isReward = true;
                }
            }
        });
    }

    /**
     * Instance-wide reward flag written by the showLoadedVideo listener; a single value serves
     * whichever rewarded video is currently showing.
     */
    boolean isReward = false;

    /**
     * Reached through MSG_SECURITY. It sends only when the stored session code is 10000; the
     * default of -1 means no session was ever stored. The sign is the MD5 of the request's
     * equipment id plus the session. The post has no callback, and ANSKY_DEVICEID is cleared right
     * after it is queued.
     */
    private void sendSecurity() {
        int securitySession = JHMMKVUtils.getKVInteger("ALI_SESSION_CODE", -1);
        if (10000 != securitySession) return;
        String session = JHMMKVUtils.getKVString("ALI_SESSION_SESSION", "");
        SecurityRequest request = new SecurityRequest();
        String SAFS_DATA = JHMMKVUtils.getKVString("SAFS_DATA", "");
        request.setSafs_data(SAFS_DATA);
        request.setScene_code("register");
        request.setAliCode(securitySession);
        request.setAliSession(session);
        request.setAliSign(MD5Utils.encode(request.getEquipmentid() + session));
        String json = JSON.toJSONString(request);
        JkLogger.e(json);
        String url = AppURL.getHOST() + "/userinfo/safV1";
        String sppid = SppidUtils.getHeaderSppid(request, null);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        JHNetUtils.getInstance().post(url, header, json, null);
        JHMMKVUtils.setKVValue("ANSKY_DEVICEID", "");
    }

    /**
     * Parses with Gson and judges the reply against the current foreground activity, which the
     * dialogs and the clipboard copy use.
     */
    public boolean handleBaseResponse(String result) {
        RiskResponse response = GsonUtils.get().fromJson(result, RiskResponse.class);
        return handleBaseResponse(ActivityUtil.currentActivity(), response);
    }

    /**
     * Returning true means the caller may treat the reply as success. Only res_code 0 and a null
     * reply return false; res_code 0 first acts on ret_action. 10000 returns true. Any other code
     * with data decodes it and returns checkSafs' result, which is always true. Example: res_code
     * 5 with data listing safs [1] starts the device-token fetch and returns true.
     */
    public boolean handleBaseResponse(Activity activity, RiskResponse baseResponse) {
        if (baseResponse == null)
            return false;
        if (baseResponse.getRes_code() == 0) {
            RiskResponse.RiskData riskData = decodeData(baseResponse.getData());
            // has_max of 1 stores the server's open_toast value and today's date in MMKV.
            if (riskData != null && riskData.getHas_max() == 1) {
                JHMMKVUtils.setKVValue("OPEN_TOAST", riskData.getOpen_toast());
                JHMMKVUtils.setKVValue("HAS_MAX_DAY", JHCommonUtils.getToday());
            }
            String ret_action = baseResponse.getRet_action();
            String msg_desc = baseResponse.getMsg_desc();
            DialogEntity dialogEntity = new DialogEntity();
            dialogEntity.setActivity(activity);
            // login and restart share the ordinary dialog, and fenghao uses the variant whose
            // confirm also exits the process. An unrecognised action shows nothing but still
            // returns false.
            if (ret_action.equals("login") || ret_action.equals("restart")) {
                dialogEntity.setMsgDesc(msg_desc);
                dialogEntity.setFenghao(false);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("fenghao")) {
                dialogEntity.setMsgDesc(msg_desc);
                dialogEntity.setFenghao(true);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("quick")) {
                // quick copies ret_cpi to the clipboard when present and strips HTML from the
                // message, using a fixed fallback text when the message is empty.
                if (riskData != null) {
                    String ret_cpi = riskData.getRet_cpi();
                    if (!JKUtils.isEmpty(ret_cpi))
                        JKUtils.copyContentToClipboard(activity, ret_cpi);
                }
                String html = Html.fromHtml(JKUtils.isEmpty(msg_desc) ? "服务器异常" : msg_desc).toString();
                dialogEntity.setMsgDesc(html);
                dialogEntity.setFenghao(false);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("toast")) {
                if (!JKUtils.isEmpty(msg_desc)) {
                    ToastUtils.showLong(msg_desc);
                } else {
                    ToastUtils.showLong("服务器异常");
                }
            }
            return false;
        } else if (baseResponse.getRes_code() == 10000) {
            // A success reply can carry the same has_max marker, so it is decoded and stored here
            // too.
            RiskResponse.RiskData riskData = decodeData(baseResponse.getData());
            if (riskData != null && riskData.getHas_max() == 1) {
                JHMMKVUtils.setKVValue("OPEN_TOAST", riskData.getOpen_toast());
                JHMMKVUtils.setKVValue("HAS_MAX_DAY", JHCommonUtils.getToday());
            }
            return true;
        } else if (baseResponse.getData() != null) {
            // A null decode result returns true without any token work.
            RiskResponse.RiskData riskData = decodeData(baseResponse.getData());
            if (riskData == null)
                return true;
            return checkSafs(riskData.getSafs(), riskData.getSafs_data());
        }
        return true;
    }

    /**
     * Same dispatch as the RiskResponse overload, but the fields are read straight from the reply
     * instead of from decrypted data. Every non-zero ret_code goes to checkSafs and returns true.
     */
    public boolean handleBaseResponse(Activity activity, BaseResponse baseResponse) {
        if (baseResponse == null)
            return false;
        if (baseResponse.getRet_code() == 0) {
            if (baseResponse.getHas_max() == 1) {
                JHMMKVUtils.setKVValue("OPEN_TOAST", baseResponse.getOpen_toast());
                JHMMKVUtils.setKVValue("HAS_MAX_DAY", JHCommonUtils.getToday());
            }
            String ret_action = baseResponse.getRet_action();
            String msg_desc = baseResponse.getMsg_desc();
            DialogEntity dialogEntity = new DialogEntity();
            dialogEntity.setActivity(activity);
            if (ret_action.equals("login") || ret_action.equals("restart")) {
                dialogEntity.setMsgDesc(msg_desc);
                dialogEntity.setFenghao(false);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("fenghao")) {
                dialogEntity.setMsgDesc(msg_desc);
                dialogEntity.setFenghao(true);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("quick")) {
                String ret_cpi = baseResponse.getRet_cpi();
                if (!JKUtils.isEmpty(ret_cpi))
                    JKUtils.copyContentToClipboard(activity, ret_cpi);
                String html = Html.fromHtml(JKUtils.isEmpty(msg_desc) ? "服务器异常" : msg_desc).toString();
                dialogEntity.setMsgDesc(html);
                dialogEntity.setFenghao(false);
                sMainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, dialogEntity));
            } else if (ret_action.equals("toast")) {
                if (!JKUtils.isEmpty(msg_desc)) {
                    ToastUtils.showLong(msg_desc);
                } else {
                    ToastUtils.showLong("服务器异常");
                }
            }
            return false;
        } else {
            List<Integer> safs = baseResponse.getSafs();
            String SAFS_DATA = baseResponse.getSafs_data();
            return checkSafs(safs, SAFS_DATA);
        }
    }

    /**
     * Turns the safs list into three flags. Types 1, 2 and 3 in any of the first three entries
     * enable the SecurityDevice token, the MetaSec init and the risk-engine token respectively;
     * later entries are ignored. Example: [3, 1] gives ali true, vol false, ansky true. A null or
     * empty list does nothing. It always returns true and stores a non-empty SAFS_DATA for
     * sendSecurity.
     */
    private boolean checkSafs(List<Integer> safs, String SAFS_DATA) {
        if (safs != null && safs.size() != 0) {
            boolean aliToken = false;
            boolean volToken = false;
            boolean ansky = false;
            if (safs.size() == 1) {
                int type = safs.get(0);
                aliToken = type == 1;
                volToken = type == 2;
                ansky = type == 3;
            } else if (safs.size() == 2) {
                int type0 = safs.get(0);
                int type1 = safs.get(1);
                aliToken = type0 == 1;
                volToken = type0 == 2;
                ansky = type0 == 3;
                // Once a flag is true it stays true; otherwise the next entry gets a chance to set
                // it.
                aliToken = !aliToken ? type1 == 1 : aliToken;
                volToken = !volToken ? type1 == 2 : volToken;
                ansky = !ansky ? type1 == 3 : ansky;
            } else if (safs.size() >= 3) {
                int type0 = safs.get(0);
                int type1 = safs.get(1);
                int type2 = safs.get(2);
                aliToken = type0 == 1;
                volToken = type0 == 2;
                ansky = type0 == 3;
                aliToken = !aliToken ? type1 == 1 : aliToken;
                aliToken = !aliToken ? type2 == 1 : aliToken;
                volToken = !volToken ? type1 == 2 : volToken;
                volToken = !volToken ? type2 == 2 : volToken;
                ansky = !ansky ? type1 == 3 : ansky;
                ansky = !ansky ? type2 == 3 : ansky;
            }
            security(aliToken, volToken, ansky);

            if (!JKUtils.isEmpty(SAFS_DATA)) {
                JHMMKVUtils.setKVValue("SAFS_DATA", SAFS_DATA);
            }
        }
        return true;
    }

    /**
     * The dialog is built anew for each call, unless the one built before is still showing; that
     * one is kept with its activity, message and fenghao value.
     */
    private QuickDialog showQuickDialog(Activity activity, String msg_desc, boolean fenghao) {
        if (quickDialog == null || !quickDialog.isShowing()) {
            quickDialog = new QuickDialog(activity, msg_desc);
            quickDialog.setOnListener(new QuickDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    // Confirming a fenghao dialog finishes the activity and ends the whole process
                    // with System.exit(0); other dialogs only finish the activity.
                    if (fenghao) {
                        activity.finish();
                        System.exit(0);
                    } else {
                        activity.finish();
                    }
                }
            });
        }
        return quickDialog;
    }

    /**
     * Runs on a background executor. It renders the view pair to a bitmap, publishes it as
     * qrCodeBitmap, and writes it to the QR folder. QR_FILE_NAME is set only after a successful
     * write and cleared on failure, so saveQRImage finds no name for a failed write.
     */
    private void saveQRView(ViewEntity viewEntity) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = JkImageUtils.getViewLayoutBitmap(viewEntity);
                if (bitmap != null) {
                    qrCodeBitmap = bitmap;
                    if (intentToFriend) {
                        QREvent qrEvent = new QREvent();
                        RxBus.getInstance().post(qrEvent);
                    }
                    long currentTime = System.currentTimeMillis();
                    // The name is "JK_" plus the hash of the current millisecond time as text. The
                    // hash can be negative, giving for example JK_-12345_QR.png.
                    String fileName = "JK_" + String.valueOf(currentTime).hashCode() + "_QR" + ".png";
                    File savedFile = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), fileName));
                    try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 第2个参数是图片质量，最高是100
                        fos.flush();
                        JkLogger.e("保存文件成功 " + savedFile.getPath());
                        JHMMKVUtils.setKVValue("QR_FILE_NAME", fileName);
                    } catch (Throwable e) {
                        JHMMKVUtils.setKVValue("QR_FILE_NAME", "");
                        JkLogger.e("保存文件失败 " + e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Static and written from background threads; null until a QR image has been loaded or
     * rendered in this process.
     */
    private static Bitmap qrCodeBitmap;

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /**
     * Runs on the main thread through MSG_GEN_CODE because it inflates layouts. It needs an
     * activity and a non-empty QR string that does not contain "null"; otherwise it returns
     * silently.
     */
    private void genQRCode(QRCodeEntity qrCodeEntity) {
        Activity activity = GameSDK.activity;
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        if (activity == null) return;
        if (qrCodeEntity == null || JHCommonUtils.isEmpty(qrCodeEntity.getQrcode())) {
            return;
        }
        String qrcode = qrCodeEntity.getQrcode();
        if (qrcode.contains("null")) {
            return;
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        RelativeLayout inviteParent = (RelativeLayout)
                layoutInflater.inflate(R.layout.layout_qrcode_sg, null).findViewById(R.id.screen_friend);
        View inviteChild = layoutInflater.inflate(R.layout.layout_qrcode_invite_sg, null);
        TextView text_code = inviteChild.findViewById(R.id.text_code);
        ImageView image_head = inviteChild.findViewById(R.id.image_head);
        TextView text_desc = inviteChild.findViewById(R.id.text_desc);
        ImageView image_qrcode = inviteChild.findViewById(R.id.image_qrcode);
        String image_http = qrCodeEntity.getUserimage();
        // Both Glide loads are asynchronous. MSG_GEN_PIC is sent 1500 ms later so the loads have
        // time to fill the views before saveQRView captures them.
        Glide.with(activity).load(image_http).apply(new RequestOptions().transform(new CircleCrop())).into(image_head);
        text_code.setText("我的邀请码：" + qrCodeEntity.getUsercode());
        text_desc.setText("我是" + qrCodeEntity.getUsername() + "\n" + qrCodeEntity.getWelcome());
        Glide.with(activity).load(qrCodeEntity.getQrcode()).into(image_qrcode);
        ViewEntity viewEntity = new ViewEntity();
        viewEntity.setInviteParent(inviteParent);
        viewEntity.setInviteChild(inviteChild);
        Message message = ActionMessage.obtainMessage(MSG_GEN_PIC, viewEntity);
        sMainHandler.sendMessageDelayed(message, 1500);
    }

    /**
     * Chooses between reusing the saved QR image and rebuilding it. With the same QR URL as last
     * time, it loads the saved file, publishes it, and stops there unless the check below fails;
     * any error falls through to the rebuild. With a different URL, it deletes the old file and
     * clears its name. The rebuild stores the new URL and invite code and posts MSG_GEN_CODE.
     */
    private void saveQRImage(ShareInfoResponse response) {
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                String userimage = response.getUserimage();
                // Without a user image the reply is dropped entirely and the cache is left
                // untouched.
                if (JKUtils.isEmpty(userimage))
                    return;
                String qrCodeUrl = JHMMKVUtils.getKVString("QR_CODE_URL", "");
                if (qrCodeUrl.equals(response.getQrcode())) {
                    try {
                        String qr_file_name = JHMMKVUtils.getKVString("QR_FILE_NAME", "");
                        if (!JKUtils.isEmpty(qr_file_name)) {
                            File jpgFile = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), qr_file_name));
                            byte[] bytes;
                            try (InputStream is = new FileInputStream(jpgFile)) {
                                bytes = Util.inputStreamToByte(is);
                            }
                            Bitmap bitmap = Util.bytes2Bitmap(bytes, null);
                            qrCodeBitmap = bitmap;
                            JkLogger.e(bitmap.getWidth() + " ---> " + bitmap.getHeight());
                            if (intentToFriend) {
                                QREvent qrEvent = new QREvent();
                                RxBus.getInstance().post(qrEvent);
                            }
                            // a zero-width cached image is regenerated below
                            if (bitmap.getWidth() != 0) {
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    String qr_file_name = JHMMKVUtils.getKVString("QR_FILE_NAME", "");
                    File file = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), qr_file_name));
                    if (file.exists()) {
                        file.delete();
                    }
                    JHMMKVUtils.setKVValue("QR_FILE_NAME", "");
                }
                // Stored before rendering finishes, so a later call with the same URL takes the
                // reuse branch. If that render never saved a file, QR_FILE_NAME stays empty and
                // the rebuild runs again.
                JHMMKVUtils.setKVValue("QR_CODE_URL", response.getQrcode());
                JHMMKVUtils.setKVValue("QR_INVITE_CODE", response.getUsercode());
                QRCodeEntity qrCodeEntity = new QRCodeEntity();
                qrCodeEntity.setQrcode(response.getQrcode());
                qrCodeEntity.setUsercode(response.getUsercode());
                qrCodeEntity.setUserimage(response.getUserimage());
                qrCodeEntity.setWelcome(response.getWelcome());
                qrCodeEntity.setUsername(response.getUsername());
                Message message = ActionMessage.obtainMessage(MSG_GEN_CODE, qrCodeEntity);
                sMainHandler.sendMessage(message);
            }
        });
    }

    /**
     * The profit calls below share one pattern. They copy the ad's eCPM, media, uuid and source
     * type when a model is given, serialize with Gson, wrap the AES-encrypted JSON through
     * encryptData, and send the matching mPaaS RPC on a background thread. The reply goes through
     * handleMPAASProfitResult, and an exception shows a short retry toast on the main thread.
     */
    public void surpriseGiftProfit(XzAdCallbackModel xzAdCallbackModel) {
        NoParamProfitRequest request = new NoParamProfitRequest();
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        SurpriseMPAASPostReq surpriseMPAASPostReqData = new SurpriseMPAASPostReq();
        // fastjson turns the wrapper JSON from encryptData into the request body object.
        surpriseMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The proxy is fetched per call. The RPC returns its result synchronously on
                    // the executor thread, so the caller's thread never waits for it.
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).surpriseMpaasPost(surpriseMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the other profit calls, a failed RPC here also reports failure to the game through
     * callCocosResult(false, "").
     */
    public void withDrawRedProfit(XzAdCallbackModel xzAdCallbackModel) {
        NoParamProfitRequest request = new NoParamProfitRequest();
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        WithDrawRedMPAASPostReq withDrawRedMPAASPostReqData = new WithDrawRedMPAASPostReq();
        withDrawRedMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).withDrawRedMpaasPost(withDrawRedMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                            callCocosResult(false, "");
                        }
                    });
                }
            }
        });

    }

    public void groundSpeedAllProfit(XzAdCallbackModel xzAdCallbackModel) {
        NoParamProfitRequest request = new NoParamProfitRequest();
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        GroundSpeedAllMPAASPostReq groundSpeedAllMPAASPostReqData = new GroundSpeedAllMPAASPostReq();
        groundSpeedAllMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).groundSpeedAllMpaasPost(groundSpeedAllMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    public void cashAddProfit(XzAdCallbackModel xzAdCallbackModel) {
        NoParamProfitRequest request = new NoParamProfitRequest();
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        CashAddMPAASPostReq cashAddMPAASPostReqData = new CashAddMPAASPostReq();
        cashAddMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).cashAddMpaasPost(cashAddMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * groundId goes into the request before the whole payload is encrypted.
     */
    public void groundUnlockProfit(String groundId, XzAdCallbackModel xzAdCallbackModel) {
        GroundUnlockProfitRequest request = new GroundUnlockProfitRequest();
        request.setGroundId(groundId);
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        GroundUnlockMPAASPostReq groundUnlockMPAASPostReqData = new GroundUnlockMPAASPostReq();
        groundUnlockMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).groundUnlockMpaasPost(groundUnlockMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * Reuses GroundUnlockProfitRequest for the payload and differs from groundUnlockProfit only in
     * the RPC it calls.
     */
    public void groundUpGradeProfit(String groundId, XzAdCallbackModel xzAdCallbackModel) {
        GroundUnlockProfitRequest request = new GroundUnlockProfitRequest();
        request.setGroundId(groundId);
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        GroundUpgradeMPAASPostReq groundUpgradeMPAASPostReqData = new GroundUpgradeMPAASPostReq();
        groundUpgradeMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).groundUpGradeMpaasPost(groundUpgradeMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * Same flow as groundUnlockProfit, with its own request type and RPC.
     */
    public void groundXBugsProfit(String groundId, XzAdCallbackModel xzAdCallbackModel) {
        GroundXBugsProfitRequest request = new GroundXBugsProfitRequest();
        request.setGroundId(groundId);
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        GroundXBugsMPAASPostReq groundXBugsMPAASPostReqData = new GroundXBugsMPAASPostReq();
        groundXBugsMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).groundXBugsMpaasPost(groundXBugsMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * Both id and type are part of the encrypted payload.
     */
    public void flowerUnlockProfit(String id, String type, XzAdCallbackModel xzAdCallbackModel) {
        FlowerUnlockProfitRequest request = new FlowerUnlockProfitRequest();
        request.setId(id);
        request.setType(type);
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        FlowerUnlockMPAASPostReq flowerUnlockMPAASPostReqData = new FlowerUnlockMPAASPostReq();
        flowerUnlockMPAASPostReqData._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).flowerUnlockMpaasPost(flowerUnlockMPAASPostReqData);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * type and video are ints placed in the encrypted payload alongside the ad fields.
     */
    public void npcGiftProfit(int type, int video, XzAdCallbackModel xzAdCallbackModel) {
        NPCGiftRequest request = new NPCGiftRequest();
        request.setType(type);
        request.setVideo(video);
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        NPCGiftMPAASPostReq npcGiftMPAASPostReq = new NPCGiftMPAASPostReq();
        npcGiftMPAASPostReq._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).npcGiftMpaasPost(npcGiftMPAASPostReq);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    public void flowerBuildUpProfit(XzAdCallbackModel xzAdCallbackModel) {
        NoParamProfitRequest request = new NoParamProfitRequest();
        if (xzAdCallbackModel != null) {
            request.setEcpm(xzAdCallbackModel.getmEcpm());
            request.setAdv_media(xzAdCallbackModel.getAdv_media());
            request.setAdv_uuid(xzAdCallbackModel.getAdv_uuid());
            request.setAdv_sourcetype(xzAdCallbackModel.getAdv_sourcetype());
        }
        String json = GsonUtils.get().toJson(request);
        String requestDataParam = encryptData(json);
        //需要加密接口
        FlowerBuildUpMPAASPostReq flowerBuildUpMPAASPostReq = new FlowerBuildUpMPAASPostReq();
        flowerBuildUpMPAASPostReq._requestBody = JSONObject.parseObject(requestDataParam);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).flowerBuildUpMpaasPost(flowerBuildUpMPAASPostReq);
                    JkLogger.e(result);
                    handleMPAASProfitResult(result);
                } catch (Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("请求失败，请稍后重试。");
                        }
                    });
                }
            }
        });

    }

    /**
     * Encrypts the whole request JSON with a fixed AES key and returns the Gson JSON of a wrapper
     * whose param holds that ciphertext.
     */
    private String encryptData(String json) {
        MPAASProfitDataRequest mpaasProfitDataRequest = new MPAASProfitDataRequest();
        String encodeData = AES.encodeData(json, "YOUR_AES_KEY_16B");
        mpaasProfitDataRequest.setParam(encodeData);
        return GsonUtils.get().toJson(mpaasProfitDataRequest);
    }

    /**
     * Inverse of encryptData for reply data, using the same key. The parsed result can be null,
     * which every caller checks before use.
     */
    private RiskResponse.RiskData decodeData(String data) {
        String decodedData = AES.decodeData(data, "YOUR_AES_KEY_16B");
        return JSONObject.parseObject(decodedData, RiskResponse.RiskData.class);
    }

    /**
     * Called on the RPC thread. handleBaseResponse decides success and may post dialogs itself;
     * the game callback is then posted to the main thread, and from there it moves to the GL
     * thread.
     */
    private void handleMPAASProfitResult(String result) {
        if (handleBaseResponse(result)) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callCocosResult(true, result);
                }
            });
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callCocosResult(false, "");
                }
            });
        }
    }

    /**
     * Calls window.onAdClose(1, result) or window.onAdError('-1') in the game's JavaScript on the
     * GL thread. Each call is guarded, so a missing handler is skipped.
     */
    private static void callCocosResult(boolean isSuccess, String result) {
        if (isSuccess) {
            // escape so the result stays inside the single-quoted JS string literal
            final String safeResult = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are doubled first so that the backslashes added for quotes and newlines
            // are not doubled again. A null result becomes the literal text null. Example: it's
            // becomes it\'s.
            final String jsCallStr = "if (window.onAdClose != undefined) window.onAdClose(1,'" + safeResult + "')";
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        } else {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JkLogger.e("if (window.onAdError != undefined) window.onAdError('-1')");
                    Cocos2dxJavascriptJavaBridge.evalString("if (window.onAdError != undefined) window.onAdError('-1')");
                }
            });
        }
    }

    /**
     * Registers the MetaSec SDK with a token observer; when a token arrives, onRegisterSuccess
     * stores and reports it. It is called from init and again from security when type 2 is
     * requested, and errors are swallowed.
     */
    private void initMetaSec(Context context) {
        try {
            MSManagerUtils.init(context, new MSConfig.Builder(VOL_ID, VOL_KEY, 99999)
                    .setChannel("toutiao")
                    .addDataObserver(new ITokenObserver() {
                        @Override
                        public void onTokenLoaded(String s) {
                            JHLogUtils.e("VOL Token===" + s);
                            onRegisterSuccess(s);
                        }
                    })
                    .build());
        } catch (Throwable e) {
        }
    }

    /**
     * Empty tokens are ignored. A token is stored under VOLC_DEV_TOKEN before the register report
     * is made.
     */
    private void onRegisterSuccess(String deviceToken) {
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        try {
            JHMMKVUtils.setKVValue("VOLC_DEV_TOKEN", deviceToken);
            MSManagerUtils.get(VOL_ID).report("register");
        } catch (Throwable e) {
        }
    }

    /**
     * Reads the static field, so every caller sees the same activity.
     */
    public Activity getOwnerActivity() {
        return activity;
    }

    public void setOwnerActivity(Activity activity) {
        GameSDK.activity = activity;
    }

    /**
     * Gives this install a stable number from 0 to 999. -1 marks unset; a value is drawn once and
     * persisted, and later calls return it unchanged.
     */
    public int getRandomId() {
        int randomid = JHMMKVUtils.getKVInteger("randomid", -1);
        if (randomid == -1) {
            Random random = new Random();
            randomid = random.nextInt(1000);
            JHMMKVUtils.setKVValue("randomid", randomid);
        }
        return randomid;
    }

    /**
     * Collects the requested tokens on a lightweight background thread, then asks
     * MainMessageHandler about the SECURITY action. If that reports failure, MSG_SECURITY makes
     * sendSecurity run on the main thread.
     */
    public void security(boolean aliToken, boolean volToken, boolean ansky) {
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (aliToken) {
                        SecurityToken deviceToken = SecurityDevice.getInstance().getDeviceToken();
                        String msg = "";
                        // msg keeps only the last failure: a session failure overwrites a token
                        // failure, and one report is sent if anything failed.
                        if (deviceToken != null) {
                            if (10000 == deviceToken.code) {
                                JkLogger.e("阿里 --->" + deviceToken.code + " ,token " + deviceToken.token);
                                JHMMKVUtils.setKVValue("ALI_DEVICE_TOKEN", deviceToken.token);
                            } else {
                                msg = "DeviceToken Code=" + deviceToken.code;
                            }
                        } else {
                            msg = "SecurityToken = null";
                        }
                        SecuritySession securitySession = SecurityDevice.getInstance().getSession();
                        if (securitySession != null) {
                            JHMMKVUtils.setKVValue("ALI_SESSION_CODE", securitySession.code);
                            JHMMKVUtils.setKVValue("ALI_SESSION_SESSION", securitySession.session);
                            if (10000 != securitySession.code) {
                                msg = "SecuritySession Code=" + securitySession.code + ",appKey=" + ALIYUN_APPKEY;
                                // Session codes 10009 and 10001 trigger a fresh SDK init with the
                                // current activity; other failing codes are only reported.
                                if (securitySession.code == 10009 || securitySession.code == 10001) {
                                    SecurityDevice.getInstance().init(ActivityUtil.currentActivity(), ALIYUN_APPKEY, null);
                                }
                            }
                        } else {
                            msg = "SecuritySession = null";
                        }
                        if (!JHCommonUtils.isEmpty(msg)) {
                            JHMessageLogReportUtils.getInstance(ActivityUtil.currentActivity()).excLogReport(null, "businessType", "获取devToken失败", msg, null);
                        }
                    }
                    if (volToken) {
                        initMetaSec(JKAppUtils.getApplication());
                    }

                    // The risk-engine token needs the client IP from setClientIp, and this step is
                    // skipped without it. The old token is cleared first, and a new one is stored
                    // only for result code 1100, from an asynchronous callback.
                    if (ansky && !JKUtils.isEmpty(getClientIp())) {
                        JHMMKVUtils.setKVValue("ANSKY_DEVICEID", "");
                        RiskRequestParams requestParams = new RiskRequestParams.Builder().setIp(getClientIp()).setScene(1).setTimeout(15000).build();
                        RiskControlEngine.getToken(requestParams, new RiskCallBack() {
                            @Override
                            public void onFinish(RiskInfo riskInfo) {
                                int code = riskInfo.getResultCode();
                                String token = riskInfo.getToken();
                                JkLogger.e("安天 --->" + code + " ,token " + token);
                                if (code == 1100) {
                                    JHMMKVUtils.setKVValue("ANSKY_DEVICEID", token);
                                }
                            }
                        });
                    }
                    // Runs once the token requests are started, not once they finish, so the
                    // risk-engine callback can arrive after sendSecurity has run.
                    MainMessageHandler.getInstance().handleActionStart("SECURITY", MainMessageHandler.OUT_OF_DATE_4444, new IActionCallback() {
                        @Override
                        public void onActionFailed() {
                            sMainHandler.sendEmptyMessage(MSG_SECURITY);
                        }
                    });
                } catch (Exception e) {
                    JHMessageLogReportUtils.getInstance(ActivityUtil.currentActivity()).excLogReport(null, "businessType", "获取devToken失败", e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Queues preloads for the three rewarded placements and the interstitial. Synchronized, so
     * concurrent callers add them one after another.
     */
    public synchronized void preloadVideoAd(Activity activity) {
        JHADSdk.get().addPreload(activity, "reward_rewardvideo1");
        JHADSdk.get().addPreload(activity, "reward_rewardvideo2");
        JHADSdk.get().addPreload(activity, "reward_video");
        JHADSdk.get().addPreload(activity, "reward_interstitial");
    }

    /**
     * Bound to the main looper, so messages sent from background threads are handled on the UI
     * thread. It drives each step of the QR pipeline, the security upload and the error dialog.
     */
    private Handler sMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QR_CODE:
                    ShareInfoResponse shareInfoResponse = (ShareInfoResponse) msg.obj;
                    if (shareInfoResponse != null) {
                        saveQRImage(shareInfoResponse);
                    }
                    break;
                case MSG_GEN_CODE:
                    QRCodeEntity qrCodeEntity = (QRCodeEntity) msg.obj;
                    genQRCode(qrCodeEntity);
                    break;
                case MSG_GEN_PIC:
                    ViewEntity viewEntity = (ViewEntity) msg.obj;
                    saveQRView(viewEntity);
                    break;
                case MSG_SECURITY:
                    sendSecurity();
                    break;
                case MSG_ERROR_CODE:
                    // Any exception from building or showing the dialog is swallowed.
                    try {
                        DialogEntity dialogEntity = (DialogEntity) msg.obj;
                        showQuickDialog(dialogEntity.getActivity(), dialogEntity.getMsgDesc(), dialogEntity.isFenghao()).show();
                    } catch (Throwable e) {
                    }
                    break;
            }
        }
    };

    /**
     * Drops every pending message and runnable, including a delayed MSG_GEN_PIC and a pending
     * loading-dialog show.
     */
    public void destroyGameSDK() {
        if (sMainHandler != null)
            sMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports the best preloaded eCPM once per install, then enters the game. Once the flag is
     * set, it enters at once. Otherwise it polls getPreloadATAdInfo every 300 ms on a background
     * thread for about 10 s. A found ad leads to the upload, whose callback enters the game. A
     * timeout or an exception enters the game without uploading.
     */
    public void uploadPreloadEcpm(Activity activity) {
        boolean isPreLoad = JHMMKVUtils.getKVBoolean("SP_AD_IS_PRELOAD", false);
        if (isPreLoad) {
            enterGame();
        } else
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> recommendLocationCodes = new ArrayList<>();
                        recommendLocationCodes.add("reward_rewardvideo1");
                        recommendLocationCodes.add("reward_rewardvideo2");
                        recommendLocationCodes.add("reward_video");
                        long currentTime = System.currentTimeMillis();
                        String nextLocationCode = "";
                        Map<String, ATAdInfo> atAdInfoMap = null;
                        ATAdInfo atAdInfo = null;
                        while (true) {
                            if (atAdInfo != null) {
                                break;
                            } else if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                atAdInfoMap = getPreloadATAdInfo(activity, recommendLocationCodes);
                            }
                            if (atAdInfoMap != null && !atAdInfoMap.isEmpty()) {
                                Iterator<String> iterator = atAdInfoMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    nextLocationCode = iterator.next();
                                    atAdInfo = atAdInfoMap.get(nextLocationCode);
                                    // Takes the first non-null entry; the map from
                                    // getPreloadATAdInfo holds at most one.
                                    if (atAdInfo != null) {
                                        break;
                                    }
                                }
                            }
                            // The time check also runs after a successful lookup, so a found ad
                            // still waits one more 300 ms sleep before the loop exits at its top.
                            if ((System.currentTimeMillis() - currentTime) > 10000) {
                                enterGame();
                                break;
                            }
                            SystemClock.sleep(300);
                        }

                        if (atAdInfo != null) {
                            XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel();
                            xzAdCallbackModel.setAdPosId(atAdInfo.getNetworkPlacementId());
                            xzAdCallbackModel.setmEcpm(String.valueOf(atAdInfo.getEcpm()));
                            JHLogUtils.e("uploadPreloadEcpm --->" + nextLocationCode + ", " + xzAdCallbackModel.getAdPosId() + "," + xzAdCallbackModel.getmEcpm());
                            xzAdCallbackModel.setmRequestId("");
                            uploadPreloadEcpm(activity, xzAdCallbackModel, nextLocationCode);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        enterGame();
                    }
                }
            });
    }

    /**
     * Uploads "posId,eCPM" and sets SP_AD_IS_PRELOAD so later launches skip the polling; enterGame
     * then comes from the upload callback. If the flag is already set, it enters the game
     * directly. A null model enters the game and reports init_adv_fail_no_model.
     */
    private void uploadPreloadEcpm(Activity activity, XzAdCallbackModel xzAdCallbackModel, String nextLocationCode) {
        boolean isPreLoad = JHMMKVUtils.getKVBoolean("SP_AD_IS_PRELOAD", false);
        if (xzAdCallbackModel != null) {
            if (!isPreLoad) {
                String data = xzAdCallbackModel.getAdPosId() + "," + xzAdCallbackModel.getmEcpm();
                uploadPreLoadCode(xzAdCallbackModel.getmRequestId(), data);
                JHMMKVUtils.setKVValue("SP_AD_IS_PRELOAD", true);
            } else {
                enterGame();
            }
        } else {
            enterGame();
            JHMessageLogReportUtils.getInstance(activity).excLogReport("init_adv", "init_adv_fail_no_model", "");
        }
    }

    /**
     * Calls the game's LoadingEnterGameCb on the GL thread; each path of the preload-eCPM flow
     * ends here.
     */
    public void enterGame() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("LoadingEnterGameCb()");
            }
        });
    }

    /**
     * Reassigned by getPreloadATAdInfo for each placement it queries; the last instance created
     * stays here.
     */
    private ATInterstitial atInterstitial;
    private ATRewardVideoAd atRewardVideoAd;

    /**
     * Returns a map with at most one entry: the placement whose top cached ad has the highest eCPM
     * above zero. Ties keep the earlier placement, because only a strictly higher eCPM replaces
     * the entry. Example: rewardvideo1 2.5, rewardvideo2 4.0, reward_video 4.0 gives
     * {reward_rewardvideo2}. Unknown placements are skipped, and an exception returns whatever was
     * found so far.
     */
    public Map<String, ATAdInfo> getPreloadATAdInfo(Activity activity, List<String> recommendLocationCodes) {
        double ecpmPre = 0.0;
        Map<String, ATAdInfo> map = new HashMap<>();
        try {
            for (String locationCode : recommendLocationCodes) {
                TopOnPlacement topOnPlacement = TopOnManager.getTopOnPlacement(locationCode);
                if (topOnPlacement != null) {
                    ATAdInfo atAdInfo = null;
                    // The placement's source type picks the SDK class to query: interstitial, or
                    // rewarded video for any other type.
                    if ("interstitial".equals(topOnPlacement.getSourceType())) {
                        atInterstitial = new ATInterstitial(activity, topOnPlacement.getPlacementId());
                        if (atInterstitial.checkAdStatus() != null) {
                            atAdInfo = atInterstitial.checkAdStatus().getATTopAdInfo();
                        }
                        if (atAdInfo != null) {
                            double ecpm = atAdInfo.getEcpm();
                            if (ecpm > ecpmPre) {
                                ecpmPre = ecpm;
                                map.clear();
                                map.put(locationCode, atAdInfo);
                            }
                        }
                    } else {
                        atRewardVideoAd = new ATRewardVideoAd(activity, topOnPlacement.getPlacementId());
                        if (atRewardVideoAd.checkAdStatus() != null) {
                            atAdInfo = atRewardVideoAd.checkAdStatus().getATTopAdInfo();
                        }
                        if (atAdInfo != null) {
                            double ecpm = atAdInfo.getEcpm();
                            if (ecpm > ecpmPre) {
                                ecpmPre = ecpm;
                                map.clear();
                                map.put(locationCode, atAdInfo);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return map;
    }

    /**
     * Sends data encrypted by SppidUtils.rsa together with the request id. Success and failure
     * both call enterGame, so loading does not stall on this upload.
     */
    private void uploadPreLoadCode(String mRequestId, String data) {
        AnswerProfitRequest request = new AnswerProfitRequest();
        request.setAdv_requestid(mRequestId);
        request.setData(SppidUtils.rsa(data));
        String json = GsonUtils.get().toJson(request);
        String sppid = SppidUtils.getHeaderSppid(request, null);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        String url = AppURL.getHOST() + AppURL.VIDEO_EQUIPMENT_INITADV;
        JHNetUtils.getInstance().post(url, header, json, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                JHLogUtils.e("VIDEO_EQUIPMENT_INITADV=" + result);
                enterGame();
            }

            @Override
            public void onReqFailed(String error) {
                JHLogUtils.e("VIDEO_EQUIPMENT_INITADV11=" + error);
                enterGame();
            }
        });
    }

    /**
     * Created once with the first activity passed in and reused afterwards.
     */
    private LoadingDialog getLoadingDialog(Activity activity) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        return mLoadingDialog;
    }

    private Runnable mDelayLoadingRunnable;

    /**
     * One shared runnable, so removeCallbacks in getDelayLoadingDismiss cancels exactly the post
     * made by getDelayLoadingShow. It captures the activity from when it was first created.
     */
    private Runnable getDelayLoadingRunnable(Activity activity) {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog(activity).show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    private void getDelayLoadingShow(Activity activity) {
        sMainHandler.postDelayed(getDelayLoadingRunnable(activity), 150);
    }

    /**
     * Cancels a show still waiting out its 150 ms and hides the dialog if it is already visible,
     * so fast loads never flash it.
     */
    private void getDelayLoadingDismiss(Activity activity) {
        sMainHandler.removeCallbacks(getDelayLoadingRunnable(activity));
        if (getLoadingDialog(activity).isShowing()) {
            getLoadingDialog(activity).dismiss();
        }
    }
}

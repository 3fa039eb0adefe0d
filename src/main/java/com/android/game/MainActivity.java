/*
 * Hosts the Cocos2d-x game and gives its JavaScript a set of static bridge methods for device
 * info, WeChat binding, rewarded video ads, reward and withdrawal submission, dialogs, sound and
 * storage. Bridge calls hand UI work to mHandler, which runs on the main looper. Results go back
 * to the game through Cocos2dxJavascriptJavaBridge.evalString on the GL thread. The static
 * handler, dialogs and vibrator are shared by every bridge method, and the vibrator exists only
 * after onCreate has run as task root. A paid withdrawal runs drawCash, then MSG_SHOW_AD and the
 * ad's close, then MSG_WITHDRAW and withDraw, then a background RPC, then checkWithDrawCb in JS.
 */
package com.android.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;

import com.android.game.base.BaseCocos2dxActivity;
import com.android.game.entity.QQEvent;
import com.android.game.entity.QREvent;
import com.android.game.entity.TxEntity;
import com.android.game.entity.XzAdCallbackModel;
import com.android.game.executor.ActionMessage;
import com.android.game.executor.MainMessageHandler;
import com.android.game.listener.JKVideoAdCallback;
import com.android.game.net.request.MPAASProfitDataRequest;
import com.android.game.net.request.WithdrawWxRequest;
import com.android.game.toast.DoubleRewardToast;
import com.android.game.toast.ToastUtils;
import com.android.game.ui.activity.FriendActivity;
import com.android.game.ui.dialog.LoginDialog;
import com.android.game.ui.dialog.LoginPolicyDialog;
import com.android.game.ui.dialog.QQDialog;
import com.android.game.ui.dialog.SettingDialog;
import com.android.game.utils.AES;
import com.android.game.utils.JKAppUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.RxBus;
import com.android.game.utils.SoundUtils;
import com.android.game.utils.SystemBarUtil;
import com.android.game.wechat.WeChatHandler;
import com.anythink.core.api.ATAdInfo;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.AnswerMpaasTxPostReq;
import com.google.gson.JsonObject;
import com.calroza.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;
import com.mpaas.mgs.adapter.api.MPRpc;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state in static fields so the static bridge methods can reach it without an activity
 * instance; lifecycle callbacks mostly forward to SDKWrapper.
 */
public class MainActivity extends BaseCocos2dxActivity {
    private static final String BANNER_CODEID = "YOUR_BANNER_PLACEMENT_ID"; // 横幅ID
    private static final String NATIVE_CODEID = "YOUR_NATIVE_PLACEMENT_ID"; //信息流ID
    /**
     * The message codes are consecutive from 0x100 and are the keys of mHandler's switch; a new
     * code needs a matching case there, or the message is silently ignored.
     */
    private static final int MSG_WXBIND = 0x100;
    private static final int MSG_WXLOGIN = MSG_WXBIND + 1;
    private static final int MSG_SHOW_AD = MSG_WXBIND + 2;
    private static final int MSG_WITHDRAW = MSG_WXBIND + 3;
    private static final int MSG_PRELOAD_INTER = MSG_WXBIND + 4;

    public static final int MSG_QR_CODE = MSG_WXBIND + 5;
    public static final int MSG_BIND_SUCCESS = MSG_WXBIND + 6;
    public static final int MSG_SHOW_QQGROUP = MSG_WXBIND + 7;
    public static final int MSG_SHOW_SETTING = MSG_WXBIND + 8;
    /**
     * Created on first use by getLoginDialog and then reused for the life of the process.
     */
    private static LoginDialog mLoginDialog;
    /**
     * Set only in onCreate, after the task-root check, and read by playMergeAudio.
     */
    private static Vibrator vibrator;

    /**
     * Bound to the main looper so that dialogs, ads and toasts run on the UI thread even though
     * bridge methods are called from the game's thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WXBIND:
                    getLoginDialog().show();
                    break;
                case MSG_WXLOGIN:
                    wxLogining();
                    break;
                case MSG_SHOW_AD: {
                    TxEntity entity = (TxEntity) msg.obj;
                    // Stamps the ad start time; getVideoSpace measures from this value.
                    JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", System.currentTimeMillis());
                    GameSDK.INSTANCE().showVideoAd(new JKVideoAdCallback() {
                        @Override
                        public void onVideoAdShow() {
                            // Posted back to the main looper so the toast is shown on the UI
                            // thread whatever thread the ad SDK calls back on.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort("观看完整视频，即可提现！");
                                }
                            });
                        }

                        @Override
                        public void onVideoAdClose(ATAdInfo info, boolean isRecvReward) {
                            // Unlike showVedioAd, this path sends the withdrawal on every close,
                            // whether isRecvReward is true or false.
                            Message message = ActionMessage.obtainMessage(MSG_WITHDRAW, entity);
                            // Resolves to the enclosing handler's own sendMessage, so the same
                            // TxEntity comes back into the MSG_WITHDRAW case.
                            sendMessage(message);
                        }

                        @Override
                        public void onVideoAdFailed(String code, String msg) {
                            // The script checks that window.onAdError exists before calling it, so
                            // a game without that handler gets no JS error; '-1' marks a failed ad
                            // load or show.
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @SuppressWarnings("ResultOfMethodCallIgnored")
                                @Override
                                public void run() {
                                    String content = "if (window.onAdError != undefined) window.onAdError('-1')";
                                    JkLogger.e(content);
                                    Cocos2dxJavascriptJavaBridge.evalString(content);
                                }
                            });
                        }
                    });
                }
                break;
                case MSG_WITHDRAW: {
                    TxEntity entity = (TxEntity) msg.obj;
                    withDraw(entity.getWid(), entity.getType());
                }
                break;
                case MSG_BIND_SUCCESS: {
                    // The Boolean is unboxed here: inviteFriends sends true, while showPlayerInfo,
                    // wxLogining and onCreate send false.
                    boolean showQRCode = (boolean) msg.obj;
                    GameSDK.INSTANCE().generateQRCode(showQRCode);
                }
                break;
                case MSG_SHOW_QQGROUP: {
                    QQEvent qqEvent = (QQEvent) msg.obj;
                    // getQqDialog keeps the dialog from its first call, so the values passed here
                    // only take effect the first time.
                    getQqDialog(qqEvent.getQqkey(), qqEvent.getQqmsg(), qqEvent.getQqgroup()).show();
                }
                break;

                case MSG_SHOW_SETTING: {
                    getSettingDialog().show();
                }
                break;
            }
        }
    };


    /**
     * Returns the JSON as a string; if a put throws, the fields added before the failure are still
     * returned.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @JavascriptInterface
    public static String getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
//            获取游戏的名称和版本号
            deviceInfo.put("sysname", GameSDK.INSTANCE().getAppCode());
            deviceInfo.put("token", JHMMKVUtils.getKVString("TOKEN", ""));
            deviceInfo.put("vn", GameSDK.INSTANCE().getAppVN());
            deviceInfo.put("vc", GameSDK.INSTANCE().getAppVC());
            deviceInfo.put("os", "android");
            // Joins the prefix to the release string, so release "13" becomes "android13".
            deviceInfo.put("osversion", "android" + android.os.Build.VERSION.RELEASE);
            deviceInfo.put("acs_channel", GameSDK.INSTANCE().getChannel());
            deviceInfo.put("channel", GameSDK.INSTANCE().getChannel());
            deviceInfo.put("mobilebrand", android.os.Build.BRAND);
            deviceInfo.put("mobilemodel", android.os.Build.MODEL);
            // Milliseconds since the epoch at the time of the call.
            deviceInfo.put("optime", System.currentTimeMillis());
            deviceInfo.put("equipmentid", GameSDK.INSTANCE().getUserId());
            deviceInfo.put("registerTime", GameSDK.INSTANCE().getRegisterTime());
            deviceInfo.put("registerDate", GameSDK.INSTANCE().getRegisterDate());
            deviceInfo.put("pkgName", Cocos2dxHelper.getPackageName());
            JkLogger.e(deviceInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo.toString();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void drawTaskItem(String taskData) {
        JkLogger.e("drawTaskItem  --------------->  taskData = " + taskData);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void LookSPDoubleMoney(String servermsg, String key) {
        JkLogger.e("LookSPDoubleMoney  --------------->  servermsg = " + servermsg + " ,key = " + key);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void PassSucess(String servermsg, String key) {
        JkLogger.e("PassSucess  --------------->  servermsg = " + servermsg + " ,key = " + key);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @JavascriptInterface
    public static void drawCash(int isShowVideo, String amountId, String type) {
        JkLogger.e("drawCash  --------------->  amountId = " + amountId + " ,type = " + type + " ,isShowVideo = " + isShowVideo);
        // isShowVideo 是否播放视频 0不播 1播

        TxEntity entity = new TxEntity();
        // String.valueOf on a null amountId stores the text "null" rather than null.
        entity.setWid(String.valueOf(amountId));
        entity.setType(type);

        // 判断是否要播放视频
        if (isShowVideo == 1) {
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_SHOW_AD, entity));
        } else {
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_WITHDRAW, entity));
        }
    }

    @JavascriptInterface
    public static String wxLogin() {
        JkLogger.e(" ---------------> wxLogin ");
        JsonObject wxData = new JsonObject();
        wxData.addProperty("wxLogo", GameSDK.INSTANCE().getWXHead());
        wxData.addProperty("wxCode", GameSDK.INSTANCE().getWxCode());
        wxData.addProperty("wxName", GameSDK.INSTANCE().getWXName());
        return wxData.toString();
    }

    @JavascriptInterface
    public static void inviteFriends() {
        JkLogger.e("inviteFriends");
        // When no account is bound, shows a toast and starts WeChat login, and on success queues
        // QR generation with true. When one is bound, opens FriendActivity straight away.
        if (!GameSDK.INSTANCE().isWXBind()) {
            ToastUtils.showLong("请先绑定微信再试!");
            WeChatHandler.INSTANCE().wxLogin(new WeChatHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    mHandler.sendMessage(ActionMessage.obtainMessage(MSG_BIND_SUCCESS, true));
                }

                @Override
                public void onWxBindError(String errorMsg) {
                    ToastUtils.show("微信绑定失败!" + errorMsg);
                }
            });
        } else {
            FriendActivity.intentTo(JKAppUtils.getApplication());
        }
    }

    @JavascriptInterface
    public static void showPlayerInfo() {
        JkLogger.e("showPlayerInfo");
        // 绑定后去生成二维码
        if (GameSDK.INSTANCE().isWXBind()) {
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_BIND_SUCCESS, false));
        }

        // 拉起设置界面
        mHandler.sendEmptyMessage(MSG_SHOW_SETTING);
    }

    @JavascriptInterface
    public static void initAdVECPM() {
        GameSDK.INSTANCE().uploadPreloadEcpm(Cocos2dxHelper.getActivity());
    }

    @JavascriptInterface
    public static void showWithdrawalNode() {
    }

    @JavascriptInterface
    public static void txTipsComplete() {
        JkLogger.e("txTipsComplete ----> ");
        try {
            // QQSHOW works as a one-shot flag: once the dialog message is queued, the flag is set
            // back to false, so later calls return here until something stores true again.
            if (!JHMMKVUtils.getKVBoolean("QQSHOW", false)) {
                return;
            }

            // The string arguments here are fallbacks used only when no value has been stored
            // under the key.
            String qqGroup = JHMMKVUtils.getKVString("QQGROUP",
                    "651051231");
            String qqKey = JHMMKVUtils.getKVString("QQKEY",
                    "3VNbJSMZpCbLE6RIh7mje62GIEjcuyUe");
            String qqMsg = JHMMKVUtils.getKVString("QQMSG",
                    "官方QQ群，每日福利领不停，更多产品动态及时了解~~");
            QQEvent qqEvent = new QQEvent();
            qqEvent.setQqkey(qqKey);
            qqEvent.setQqgroup(qqGroup);
            qqEvent.setQqmsg(qqMsg);
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_SHOW_QQGROUP, qqEvent));
            JHMMKVUtils.setKVValue("QQSHOW", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public static void playMergeAudio(String level) {
        //合成音效
        float p = (float) (1 + Integer.valueOf(level) * 0.1);
        SoundUtils.getInstance().newClick(p);

        //修改震动方式
        long[] pattern = {40, 10, 10, 60};
        vibrator.vibrate(120);
        // A repeat index of -1 plays the pattern once instead of looping it.
        vibrator.vibrate(pattern, -1);
    }

    @JavascriptInterface
    public static String getwxloginData(String type) {
        // 0情况下 如果绑定了就会返回一个json数据
        // 1情况下 如果没有绑定，则会弹出一个对话框
        String result = "";
        if (type.equals("0")) {
            if (GameSDK.INSTANCE().isWXBind()) {
                JsonObject wxData = new JsonObject();
                wxData.addProperty("wxLogo", GameSDK.INSTANCE().getWXHead());
                wxData.addProperty("wxCode", GameSDK.INSTANCE().getWxCode());
                result = wxData.toString();
            }
        } else {
            if (!GameSDK.INSTANCE().isWXBind()) {
                mHandler.sendEmptyMessage(MSG_WXBIND);
            } else {
                JsonObject wxData = new JsonObject();
                wxData.addProperty("wxLogo", GameSDK.INSTANCE().getWXHead());
                wxData.addProperty("wxCode", GameSDK.INSTANCE().getWxCode());
                result = wxData.toString();
            }
        }

        return result;
    }

    @JavascriptInterface
    public static void showVideoAd(String type, String jsonstr, int isShowVideo) {
        JkLogger.e("showVideoAd ----> " + "ident=" + type + ",params=" + jsonstr + ",isShowAd=" + isShowVideo);
// type  对应的接口是那个
//        jsonstr 参数

//        isShowAd 是否显示视频  1 显示  0 不显示
        if (isShowVideo == 1) {
            // Stamped before showVedioAd runs, so the time is updated even when the daily limit
            // stops the ad from showing.
            JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", System.currentTimeMillis());
            showVedioAd(type, jsonstr, "");
        } else {
            //直接去请求守护军团接口
            requestMPAASProfit(type, jsonstr, null);
        }
    }

    /**
     * 守护军团提交广告
     *
     * @param type
     * @param jsonstr
     */
    private static void requestMPAASProfit(String type, String jsonstr, XzAdCallbackModel model) {
        try {
            JSONObject json = new JSONObject(jsonstr);
            if ("unlockPasture".equalsIgnoreCase(type)) {
                // optString returns an empty string when the key is missing, so GameSDK gets ""
                // rather than null.
                String groundId = json.optString("groundId");
                GameSDK.INSTANCE().groundUnlockProfit(groundId, model);
            } else if ("jinbibuzu".equalsIgnoreCase(type)) {
                GameSDK.INSTANCE().cashAddProfit(model);
            } else if ("free".equalsIgnoreCase(type)) {
                String id = json.optString("id");
                // Reads the "type" key inside the JSON payload, which is separate from the
                // method's type parameter.
                String type1 = json.optString("type");
                GameSDK.INSTANCE().flowerUnlockProfit(id, type1, model);
            } else if ("allSpeedUp".equalsIgnoreCase(type)) {
                GameSDK.INSTANCE().groundSpeedAllProfit(model);
            } else if ("xBugsPasture".equalsIgnoreCase(type)) {
                String groundId = json.optString("groundId");
                GameSDK.INSTANCE().groundXBugsProfit(groundId, model);
            } else if ("upGradePasture".equalsIgnoreCase(type)) {
                String groundId = json.optString("groundId");
                GameSDK.INSTANCE().groundUpGradeProfit(groundId, model);
            } else if ("surpriseGift".equalsIgnoreCase(type)) {
                GameSDK.INSTANCE().surpriseGiftProfit(model);
            } else if ("zhijielinghongbao".equalsIgnoreCase(type)) {
                GameSDK.INSTANCE().withDrawRedProfit(model);
            } else if ("npcGift".equalsIgnoreCase(type)) {
                // Missing fields become 0.
                int giftType = json.optInt("type");
                int video = json.optInt("video");
                GameSDK.INSTANCE().npcGiftProfit(giftType, video, model);
            } else if ("flowerBuildUp".equalsIgnoreCase(type)) {
                GameSDK.INSTANCE().flowerBuildUpProfit(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @SuppressWarnings("ResultOfMethodCallIgnored")
                @Override
                public void run() {
                    String content = "if (window.onAdError != undefined) window.onAdError('-1')";
                    Cocos2dxJavascriptJavaBridge.evalString(content);
                }
            });
        }
    }

    @JavascriptInterface
    public static int getVideoSpace() {
        long adTimeIntervalStamp = JHMMKVUtils.getKVLong("SP_AD_TIME_INTERVAL", 0L);
        long timeStamp = System.currentTimeMillis();
        long elapsed = timeStamp - adTimeIntervalStamp;
        if (elapsed > 5000L) {
            return 0;
        }
        // Integer division truncates, so an elapsed time of 999 ms gives 0, the same as the
        // expired case.
        return (int) (elapsed / 1000);
    }

    @JavascriptInterface
    public static String encryptData(String values) {
        // Uses the same key string as decryptData and withDraw; data encrypted here can only be
        // read back with that key.
        return AES.encodeData(values, "YOUR_AES_KEY_16B");
    }

    @JavascriptInterface
    public static String decryptData(String values) {
        return AES.decodeData(values, "YOUR_AES_KEY_16B");
    }


    /**
     * 掉js 显示激励视频
     */
    public static void showVedioAd(String type, String params, String extra) {
        JkLogger.e("showVedioAd ");
        String msg = "";
        try {
            long maxDaily = JHMMKVUtils.getKVLong("HAS_MAX_DAY", 0L);
            // Both sides are compared as long values, so the value stored under HAS_MAX_DAY has to
            // use the same form as getToday().
            if (maxDaily == JHCommonUtils.getToday()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(JHMMKVUtils.getKVString("OPEN_TOAST", "今日红包已领完，请明日再来哦！"));
                    }
                });
                return;
            }
            // The report goes out with msg still empty and -1L as its numeric value.
            JHMessageLogReportUtils.getInstance(JKAppUtils.getApplication()).messageLogReport("ad", "showVideo", "showVideo", "showVideo", msg, -1L);
        } catch (Throwable e) {
        }

        try {
            GameSDK.INSTANCE().showVideoAd(new JKVideoAdCallback() {
                @Override
                public void onVideoAdShow() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main looper because the ad SDK's callback thread is
                            // not fixed here.
                            DoubleRewardToast.showRewardToast();

                        }
                    });
                }

                @Override
                public void onVideoAdClose(ATAdInfo info, boolean isRecvReward) {
                    // Only a close with isRecvReward set credits the reward; otherwise JS gets
                    // onAdError('1113').
                    if (isRecvReward) {
                        // Builds the ad record sent with the reward. When info is null, only the
                        // empty request id is set and the other fields keep their defaults.
                        XzAdCallbackModel model = new XzAdCallbackModel();
                        if (info != null) {
                            model.setAdPosId(info.getNetworkPlacementId());
                            // The eCPM is sent as its decimal string form.
                            model.setmEcpm(String.valueOf(info.getEcpm()));
                            model.setAdv_media(TopOnChangDataUtils.getNetWorkFirmNameById(info.getNetworkFirmId()));
                            model.setAdv_uuid(info.getRewardUserCustomData());
                            model.setAdv_sourcetype("REWARDED_VIDEO");
                        }
                        model.setmRequestId("");
                        //守护军团回调
                        requestMPAASProfit(type, params, model);
                    } else {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @SuppressWarnings("ResultOfMethodCallIgnored")
                            @Override
                            public void run() {
                                // '1113' tells JS that the ad closed without a reward, which is
                                // separate from the '-1' used for failures.
                                String content = "if (window.onAdError != undefined) window.onAdError('1113')";
                                JkLogger.e(content);
                                Cocos2dxJavascriptJavaBridge.evalString(content);
                            }
                        });
                    }
                }

                @Override
                public void onVideoAdFailed(String code, String msg) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @SuppressWarnings("ResultOfMethodCallIgnored")
                        @Override
                        public void run() {
                            String content = "if (window.onAdError != undefined) window.onAdError('-1')";
                            JkLogger.e(content);
                            Cocos2dxJavascriptJavaBridge.evalString(content);
                        }
                    });
                }
            });
        }catch (Throwable e){

        }
    }

    @JavascriptInterface
    public static void setCurrentTotalReward(String assets) {
        JkLogger.e("setCurrentTotalReward ---> " + assets);
        try {
            double money = Double.parseDouble(assets);
            DecimalFormat df2 = new DecimalFormat("#.00");
            String value = df2.format(money);
            JHMMKVUtils.setKVValue("AMOUNT", String.valueOf(Double.parseDouble(value)));
            GameSDK.INSTANCE().updateNotify();
        } catch (Throwable e) {
            JHMMKVUtils.setKVValue("AMOUNT", String.valueOf(assets));
            GameSDK.INSTANCE().updateNotify();
        }
    }

    @JavascriptInterface
    public static void showGameNode(String bannerHeight) {
        JkLogger.e("showGameNode ---> " + bannerHeight);
        try {
            // Non-numeric input is ignored and the stored height is kept.
            int height = Integer.parseInt(bannerHeight);
            JHMMKVUtils.setKVValue("BANNER_HEIGHT", height);
        }catch (Throwable t){}
    }

    @JavascriptInterface
    public static void showInterstitialAd() {
        JkLogger.e("showInterstitialAd ");
        try {
            // Posted to the main looper so the ad is shown on the UI thread; no result callback is
            // given.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    GameSDK.INSTANCE().showInterstitialAd(null);
                }
            });
        }catch (Throwable e){}
    }

    /**
     * Created on first use and reused, the same as mLoginDialog.
     */
    private static LoginPolicyDialog mPolicyDialog;

    /**
     * Replaced on every getSettingDialog call, while qqDialog is built only once.
     */
    private static SettingDialog mSettingDialog;
    private static QQDialog qqDialog;

    // 主要提现操作
    private static void withDraw(String wid, String type) {
        WithdrawWxRequest request = new WithdrawWxRequest();
        request.setAmountid(wid);
        request.setType(type);

        String requestJson = GsonUtils.get().toJson(request);
        MPAASProfitDataRequest mpaasProfit = new MPAASProfitDataRequest();
        mpaasProfit.setParam(AES.encodeData(requestJson, "YOUR_AES_KEY_16B"));
        String paramJson = GsonUtils.get().toJson(mpaasProfit);
        JkLogger.e(paramJson);
        AnswerMpaasTxPostReq answerMpaasTxPostReq = new AnswerMpaasTxPostReq();
        // The RPC request takes its body as a fastjson object, so the Gson string is converted
        // here.
        answerMpaasTxPostReq._requestBody = com.alibaba.fastjson.JSONObject.parseObject(paramJson);

        // 将网络请求移到子线程
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The RPC blocks, so it runs on a background executor; the JS callback is then
                    // marshalled back onto the GL thread because the JS engine may only be touched
                    // there. On any exception JS gets the callback with a null result.
                    String result = MPRpc.getRpcProxy(JuheApiClient.class).answerMpaasTxPost(answerMpaasTxPostReq);
                    JkLogger.e(result);
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @SuppressWarnings("ResultOfMethodCallIgnored")
                        @Override
                        public void run() {
                            // 以转义后的字符串字面量传给 JS
                            String content = "checkWithDrawCb && checkWithDrawCb(" + JSONObject.quote(String.valueOf(result)) + ")";
                            JkLogger.e(content);
                            Cocos2dxJavascriptJavaBridge.evalString(content);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showShort("请求失败，请稍后重试。");
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("checkWithDrawCb && checkWithDrawCb(" + JSONObject.quote("null") + ")");
                        }
                    });
                }
            }
        });
    }

    /**
     * After a successful bind, queues QR generation with false, shows a toast, calls
     * wxloginCallBack() on the GL thread and logs the success. After a failure, it logs the reason
     * and shows it as a toast.
     */
    private static void wxLogining() {
        WeChatHandler.INSTANCE().wxLogin(new WeChatHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                //绑定成功
                mHandler.sendMessage(ActionMessage.obtainMessage(MSG_BIND_SUCCESS, false));
                ToastUtils.showLong("绑定成功");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @SuppressWarnings("ResultOfMethodCallIgnored")
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("wxloginCallBack()");
                    }
                });
                JHMessageLogReportUtils.getInstance(Cocos2dxHelper.getActivity()).messageLogReport("wxlogin", "wxlogin", "wxlogin_success", "微信登录成功", "", -1L);
            }

            @Override
            public void onWxBindError(String errorMsg) {
                JHMessageLogReportUtils.getInstance(Cocos2dxHelper.getActivity()).messageLogReport("wxlogin", "wxlogin", "wxlogin_fail", "微信登录失败", "失败原因：" + errorMsg, -1L);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Both the login dialog and the policy dialog report success by queuing MSG_WXLOGIN, so the
     * WeChat login always starts from the main-looper handler.
     */
    private static LoginDialog getLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(Cocos2dxHelper.getActivity());
            mLoginDialog.setOnListener(new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    mHandler.sendEmptyMessage(MSG_WXLOGIN);
                }

                @Override
                public void OnShowPolicy() {
                    // 显示隐私协议
                    getPolicyDialog().show();
                }
            });
        }
        return mLoginDialog;
    }

    /**
     * Builds a new dialog on each call. The old reference is only dropped, so a previous dialog
     * that is still showing is not dismissed here.
     */
    private static SettingDialog getSettingDialog() {
        if (mSettingDialog != null) {
            mSettingDialog = null;
        }
        mSettingDialog = new SettingDialog(Cocos2dxHelper.getActivity());
        Window window = mSettingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.STDialogAnim);
        return mSettingDialog;
    }

    /**
     * Built once. The dialog text and the key captured by the click listener come from the first
     * call, and later arguments are ignored.
     */
    private static QQDialog getQqDialog(String qqKey, String qqMsg, String qqGroup) {
        if (qqDialog == null) {
            qqDialog = new QQDialog(Cocos2dxHelper.getActivity(), qqMsg, qqGroup);

            qqDialog.setOnListener(new QQDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    Intent intent = new Intent();
                    // The stored QQ key is appended as-is to the end of the encoded URL in the
                    // deep link.
                    intent.setData(Uri.parse(
                            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                                    + qqKey));
                    // startActivity throws when no installed app can handle the link; that case is
                    // caught and shown as a toast.
                    try {
                        Cocos2dxHelper.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持
                        ToastUtils.show("加QQ群失败");
                    }
                }
            });
        }
        return qqDialog;
    }

    /**
     * Window settings are applied only when the dialog is created, so they hold for every later
     * show.
     */
    private static LoginPolicyDialog getPolicyDialog() {
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(Cocos2dxHelper.getActivity());
            mPolicyDialog.setOnListener(new LoginPolicyDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    mHandler.sendEmptyMessage(MSG_WXLOGIN);
                }
            });
            Window window = mPolicyDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.STDialogAnim);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mPolicyDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // A second instance that is not the task root stops here and skips SDK setup, the vibrator
        // and the QR subscription; onDestroy makes the same check so such an instance does not
        // tear down the shared SDK.
        if (!isTaskRoot()) {
            return;
        }
        GameSDK.INSTANCE().setOwnerActivity(this);
        // 初始化sdk
        SDKWrapper.getInstance().init(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        GameSDK.INSTANCE().updateNotify();
        // Records the real-name flag as true on every start as task root.
        JHMMKVUtils.setKVValue("IS_REAL_NAME", true);

        checkQRCode();
        if(GameSDK.INSTANCE().isWXBind()){
            // 约三秒后提交一次
            mHandler.sendMessageDelayed(ActionMessage.obtainMessage(MSG_BIND_SUCCESS, false), MainMessageHandler.OUT_OF_DATE_3333);
        }

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void checkQRCode() {
        // Subscribes on the looper of the thread running onCreate, the main looper, and opens
        // FriendActivity for each QREvent posted on RxBus; the subscription is handed to
        // addDisposable.
        addDisposable(RxBus.getInstance().toObservable(QREvent.class)
                .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                .subscribe(receiver -> {
                    FriendActivity.intentTo(JKAppUtils.getApplication());
                }));
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {

        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here SDKWrapper is told before the superclass; onSaveInstanceState below uses the
        // opposite order.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKWrapper.getInstance().onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the task to the background, and the activity is not
        // finished. A press at 0 ms shows the toast, one at 1500 ms backgrounds the app, and one
        // at 2500 ms would have shown the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showShort("再按一次退到后台");
            mExitTime = System.currentTimeMillis();
        } else {
            SDKWrapper.getInstance().onBackPressed();
            moveTaskToBack(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        // The SDK is told about onStart before the superclass runs, while the other callbacks here
        // call super first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown happens only for the task-root instance; any error from it is caught and
        // dropped so destruction is not interrupted.
        try {
            if (!isTaskRoot()) {
                return;
            }
            SDKWrapper.getInstance().onDestroy();
            // 释放 sdk资源
            GameSDK.INSTANCE().destroyGameSDK();
        } catch (Throwable e) {
        }
    }

}

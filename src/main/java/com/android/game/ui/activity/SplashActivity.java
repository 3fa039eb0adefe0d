package com.android.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.android.game.BuildConfig;
import com.android.game.GameSDK;
import com.android.game.MainActivity;
import com.android.game.R;
import com.android.game.base.BaseActivity;
import com.android.game.constants.Constants;
import com.android.game.constants.JkConfig;
import com.android.game.listener.ADActionListener;
import com.android.game.net.AppURL;
import com.android.game.net.request.TokenLoginRequest;
import com.android.game.net.response.TokenLoginResponse;
import com.android.game.ui.dialog.LoginPolicyDialog;
import com.android.game.utils.JKUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.SppidUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.common.net.JHNetUtils;
import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.JHListener;
import com.calroza.jhadsdk.core.model.InParApplication;
import com.calroza.jhadsdk.topon.splash.TopOnATSplashAd;

import java.util.WeakHashMap;

/**
 * The launcher. A cold start runs, each step after the one before: the privacy consent on first
 * run, GameSDK.init (which registers the device), the token login, the ad SDK init, the video
 * preload and the splash ad, then opens MainActivity and finishes. With "isResumeSplash" (a hot
 * start from SPActivityLifecycleCallbacks) it only shows the splash ad and finishes, back to the
 * game underneath.
 */
public class SplashActivity extends BaseActivity {
    /**
     * The load limit handed to the splash ad. Past it, onAdLoadTimeout leads to next().
     */
    private static final int SPLASH_TIMEOUT = 5000;

    private boolean isResumeSplash;
    /**
     * Set by the first of dismiss, no-ad, timeout or an ad SDK init failure, so the next screen is
     * opened once.
     */
    private boolean isNext;
    private TopOnATSplashAd splashAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A hot start skips consent, init and login, because the cold start under this screen
        // already ran them.
        isResumeSplash = getIntent().getBooleanExtra("isResumeSplash", false);
        if (isResumeSplash) {
            showSplashAd();
        } else if (GameSDK.INSTANCE().isAgreePrivacy()) {
            initSDK();
        } else {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {
        LoginPolicyDialog policyDialog = new LoginPolicyDialog(this);
        // Only the agree button leads on from here.
        policyDialog.setCancelable(false);
        policyDialog.setOnListener(new LoginPolicyDialog.OnListener() {
            @Override
            public void OnSuccess() {
                // Consent is stored before init, so the next cold start goes straight to initSDK.
                GameSDK.INSTANCE().agreePrivacy();
                initSDK();
            }
        });
        // Set before show(), so the dialog opens centred and full width.
        Window window = policyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.STDialogAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        policyDialog.show();
    }

    /**
     * GameSDK.init registers the device synchronously, so it and the token login that needs the
     * new user id run off the main thread.
     */
    private void initSDK() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                GameSDK.INSTANCE().init(SplashActivity.this);
                // Runs on the same background thread right after init, so it sees the user id that
                // init stored.
                tokenLogin();
            }
        });
    }

    /**
     * Posts the token login, stores its answer and hands it to GameSDK. Success or failure, the
     * start goes on with the ad SDK on the main thread.
     */
    private void tokenLogin() {
        TokenLoginRequest request = new TokenLoginRequest();
        // sim and operator are the values DeviceManager stored during init. sim is always ""
        // there.
        request.setInitFlag(GameSDK.INSTANCE().getInitFlag());
        request.setSim(JHMMKVUtils.getKVString(JkConfig.sim, ""));
        request.setOperator(JHMMKVUtils.getKVString(JkConfig.operator, ""));
        String json = GsonUtils.get().toJson(request);
        String url = AppURL.getHOST() + AppURL.LOGIN_TOKEN;
        WeakHashMap<String, String> header = new WeakHashMap<>();
        // Computed from the finished request, so every field must be set before this line.
        header.put(Constants.SPPID, SppidUtils.getHeaderSppid(request, null));
        JHNetUtils.getInstance().post(url, header, json, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                JkLogger.e(result);
                try {
                    TokenLoginResponse response = GsonUtils.get().fromJson(result, TokenLoginResponse.class);
                    // Only a success code is stored. handleBaseResponse still sees every reply,
                    // including a null one.
                    if (response != null && response.getRet_code() == Constants.RET_SUCCESS) {
                        saveLogin(response);
                    }
                    GameSDK.INSTANCE().handleBaseResponse(SplashActivity.this, response);
                } catch (Throwable e) {
                    // A parse or handler error is logged and swallowed, so the start still reaches
                    // the ad SDK.
                    JkLogger.e("token login: " + e);
                }
                // The callback thread is not assumed to be main, so the ad SDK init goes through
                // runOnUiThread.
                runOnUiThread(SplashActivity.this::initADSDK);
            }

            @Override
            public void onReqFailed(String error) {
                JkLogger.e("token login failed: " + error);
                runOnUiThread(SplashActivity.this::initADSDK);
            }
        });
    }

    private void saveLogin(TokenLoginResponse response) {
        GameSDK sdk = GameSDK.INSTANCE();
        JHMMKVUtils.setKVValue(JkConfig.TOKEN, response.getToken());
        // The ad SDK reads the same token under its own key.
        JHMMKVUtils.setKVValue("sp_app_token_key", response.getToken());
        // The login user id replaces the one that device registration stored.
        sdk.updateUserId(response.getUserid());
        sdk.setClientIp(response.getClient_ip());
        // Only 1 counts as bound. Any other value clears the WeChat binding.
        if (response.getBindwx() == 1) {
            sdk.wxBind();
            sdk.setWXHead(response.getUsername(), response.getUserpic());
        } else {
            sdk.unBindWX();
        }
        // A QQ key turns the QQ group prompt on; qqKf is the group number it shows.
        if (!JKUtils.isEmpty(response.getQqkey())) {
            JHMMKVUtils.setKVValue(JkConfig.QQKEY, response.getQqkey());
            JHMMKVUtils.setKVValue(JkConfig.QQSHOW, true);
        }
        if (!JKUtils.isEmpty(response.getQqKf())) {
            JHMMKVUtils.setKVValue(JkConfig.QQGROUP, response.getQqKf());
        }
        JHMMKVUtils.setKVValue(JkConfig.ABTEST_Interstitial, response.getAbtest_interstitial());
        JHMMKVUtils.setKVValue(JkConfig.USER_PIC, response.getUserpic());
    }

    /**
     * Starts the ad SDK with the stored identity and the two local assets. On success the videos
     * are preloaded and the splash ad shown; on failure the game opens at once.
     */
    private void initADSDK() {
        GameSDK sdk = GameSDK.INSTANCE();
        InParApplication inPar = new InParApplication();
        inPar.setAppCode(sdk.getAppCode());
        inPar.setUserId(sdk.getUserId());
        inPar.setRegisterTime(sdk.getRegisterTime());
        inPar.setRegisterDate(sdk.getRegisterDate());
        inPar.setChannel(sdk.getChannel());
        inPar.setVc(sdk.getAppVC());
        inPar.setVn(sdk.getAppVN());
        inPar.setLv(JkConfig.lv);
        inPar.setAndroidId(JHMMKVUtils.getKVString(JkConfig.androidid, ""));
        inPar.setOaid(sdk.getOAID());
        inPar.setAdChannel(JHMMKVUtils.getKVString(JkConfig.AD_CHANNEL, ""));
        // isAudit is the flag that registration stored. It is false until a registration reply
        // sets it.
        JHADSdk.init(getApplication(), inPar, BuildConfig.DEBUG, JHMMKVUtils.getKVBoolean("isAudit", false),
                BuildConfig.JH_AD_SOURCE_PATH, BuildConfig.JH_BASE_INFO_PATH, new JHListener() {
                    @Override
                    public void onReqSuccess() {
                        // Videos are preloaded before the splash, so loading overlaps the splash
                        // time.
                        GameSDK.INSTANCE().preloadVideoAd(SplashActivity.this);
                        showSplashAd();
                    }

                    @Override
                    public void onReqFail() {
                        // On failure there is no preload and no splash: the game opens with no ad.
                        next();
                    }
                });
    }

    private void showSplashAd() {
        ViewGroup container = findViewById(R.id.splash_container);
        splashAd = new TopOnATSplashAd(this, Constants.ADID_SPLASH, container, SPLASH_TIMEOUT, "",
                new ADActionListener() {
                    @Override
                    public void onAdLoaded(boolean isTimeout) {
                        // A load that lands after the timeout has already moved on.
                        if (!isNext) {
                            splashAd.showSplash();
                        }
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo atAdInfo) {
                        next();
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        next();
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        next();
                    }
                });
        // Without a "splash" placement no ad object exists and no callback would ever come.
        if (splashAd.atSplashAd == null) {
            next();
            return;
        }
        // Loaded only after the null check above, so every load has an ad object that can call
        // back.
        splashAd.loadSplash();
    }

    /**
     * A cold start opens the game; a resume splash only finishes, uncovering the game.
     * MainActivity sets itself up only as the task root, so this activity finishes at once.
     */
    private void next() {
        // Only the first caller gets past this guard. Dismiss, timeout, no-ad and init failure can
        // all arrive.
        if (isNext) {
            return;
        }
        // Set before startActivity, so a callback arriving during the switch is ignored.
        isNext = true;
        if (!isResumeSplash) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            // Released on every finish, even if nothing loaded. It is null only when showSplashAd
            // never ran.
            splashAd.destroySplashAd();
        }
        super.onDestroy();
    }
}

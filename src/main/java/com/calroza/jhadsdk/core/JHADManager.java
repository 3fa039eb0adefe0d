/*
 * Fetches the ACS base info with an encrypted POST, falls back to a cached or bundled copy, and
 * then starts TopOn on the main thread. initBaseinfo builds the request, both network callbacks
 * lead into start, which picks the base info to use, and parse turns JSON into an accepted object
 * or null. The whole flow is asynchronous: initBaseinfo returns before the request completes, and
 * the listener hears the result from the main looper.
 */
package com.calroza.jhadsdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.calroza.jhadsdk.acs.ACSManager;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.acs.model.ResponseBaseinfoData;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.net.JHNetUtils;
import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.net.request.FakeBaseRequest;
import com.calroza.jhadsdk.common.net.request.JHParamsRequest;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.JHConstants;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.common.utils.JHSppidUtils;
import com.calroza.jhadsdk.common.utils.crypt.JHCryptAES;
import com.calroza.jhadsdk.core.model.InParApplication;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the ACS base info and brings up TopOn with it.
 */
public class JHADManager {
    private static final JHADManager instance = new JHADManager();
    /**
     * MMKV key of the last base info the server gave.
     */
    private static final String SP_ACS_BASE_INFO = "SP_ACS_BASE_INFO";
    /**
     * The same key encrypts the request param and decrypts the response's data field.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static JHADManager get() {
        return instance;
    }

    /**
     * Asks the ACS server for the base info; without an answer uses the cached one, then
     * JHConstants.BASE_INFO_LOCAL. Then, on the main thread, initialises ATSDK, registers and caches
     * the TopOn placement of every saved ad source, marks the SDK initialised and calls
     * listener.onReqSuccess(); with no base info at all it calls listener.onReqFail().
     *
     * @param listener may be null
     */
    public void initBaseinfo(Application application, InParApplication inParApplication, JHListener listener) {
        JHParamsRequest request = new JHParamsRequest();
        // The common request info is turned into JSON, encrypted and put in param. If encryption
        // fails, param is "".
        request.setParam(JHCryptAES.encodeData(GsonUtils.get().toJson(JHMMKVUtils.getReqCommonInfo()), AES_KEY));
        Map<String, String> header = new HashMap<>();
        // A new FakeBaseRequest is built here, so its time and token are current when the header
        // is computed.
        header.put("sppid", JHSppidUtils.getHeaderSppid(new FakeBaseRequest(), null));
        JHNetUtils.getInstance().post(ACSHostConfig.getBaseInfoUrl(), header, GsonUtils.get().toJson(request), new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                ResponseBaseinfoData baseInfo = null;
                try {
                    JSONObject object = new JSONObject(result);
                    // Only res_code 1 counts. Any other code, or a body that is not JSON, leaves
                    // baseInfo null, and start falls back.
                    if (object.optInt("res_code") == 1) {
                        // A failed decryption gives "", which Gson parses to null, so parse
                        // returns null.
                        baseInfo = parse(JHCryptAES.decodeData(object.optString("data"), AES_KEY));
                    }
                } catch (JSONException e) {
                    JHLogUtils.e("baseinfo " + e);
                }
                if (baseInfo != null) {
                    // Only a base info the server gave is cached, so a fallback never overwrites a
                    // good cached copy.
                    JHMMKVUtils.setKVObject(SP_ACS_BASE_INFO, baseInfo);
                }
                start(application, inParApplication, baseInfo, listener);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JHLogUtils.e("baseinfo " + errorMsg);
                start(application, inParApplication, null, listener);
            }
        });
    }

    private void start(Application application, InParApplication inParApplication, ResponseBaseinfoData fetched,
                       JHListener listener) {
        // Preference order: the fetched info, then the MMKV copy, then the bundled JSON. This runs
        // on the pool thread, so the cache read stays off the main thread.
        ResponseBaseinfoData cached = fetched != null ? fetched : JHMMKVUtils.getKVBaseInfo(SP_ACS_BASE_INFO);
        ResponseBaseinfoData baseInfo = cached != null ? cached : parse(JHConstants.BASE_INFO_LOCAL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (baseInfo == null) {
                    if (listener != null) listener.onReqFail();
                    return;
                }
                ATSDK.init(application, baseInfo.getAppId(), baseInfo.getAppKey());
                // eCPM group: the one last switched to (JHADSdk.changeTopOnCustomMap), else the base info's
                int ecpmType = JHMMKVUtils.getKVInteger("ecpmType", -1);
                Map<String, Object> customMap = new HashMap<>();
                // For example, a stored ecpmType of 3 gives "3". With none stored (-1) and a
                // groupId of 5, the value is "5".
                customMap.put("ecpmgr", String.valueOf(ecpmType != -1 ? ecpmType : baseInfo.getGroupId()));
                customMap.put("adchannel", inParApplication.getAdChannel());
                JHADSdk.initTopOnCustomMap(customMap, null);
                for (Map.Entry<String, SourceInfo> source : AdSourceManager.getAdSources().entrySet()) {
                    TopOnPlacement placement = new TopOnPlacement(source.getValue().getPlacementId(), source.getValue().getSourceType());
                    // Each placement is stored in MMKV and in TopOnManager under the same map key,
                    // so both lookups agree.
                    JHMMKVUtils.setKVObject(source.getKey(), placement);
                    TopOnManager.setTopOnPlacement(source.getKey(), placement);
                }
                // The flag is set only after every placement is registered, so code that checks it
                // finds them ready.
                ACSManager.get().setIsSDKInit(true);
                if (listener != null) listener.onReqSuccess();
            }
        });
    }

    /**
     * The base info of a JSON text, or null when it has none.
     */
    private static ResponseBaseinfoData parse(String json) {
        try {
            ResponseBaseinfoData baseInfo = GsonUtils.get().fromJson(json, ResponseBaseinfoData.class);
            // An object without appId counts as absent, which also rejects "{}".
            return baseInfo != null && !JHCommonUtils.isEmpty(baseInfo.getAppId()) ? baseInfo : null;
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw a RuntimeException, which is treated as no base
            // info.
            return null;
        }
    }
}

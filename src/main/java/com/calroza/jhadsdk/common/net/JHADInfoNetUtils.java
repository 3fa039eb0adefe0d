/*
 * Asks the server for an ad group id and hands the result to a callback. A request object holding
 * device and app data is turned into JSON, AES-encrypted into a parameter wrapper, and posted with
 * an sppid header to the ad-group URL. A reply with res_code 1 has its data field decrypted and
 * parsed, and its groupId goes to callbackSuc. Any other code, a JSON parse error or a transport
 * failure goes to callbackFail instead.
 */
package com.calroza.jhadsdk.common.net;

import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.interfaces.ICallbackListener;
import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.net.request.JHADGroupInfoRequest;
import com.calroza.jhadsdk.common.net.request.JHParamsRequest;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHLogUtils;
import com.calroza.jhadsdk.common.utils.JHSppidUtils;
import com.calroza.jhadsdk.common.utils.crypt.JHCryptAES;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADInfoNetUtils {
    public static void getADGroupInfo(ICallbackListener iCallbackListener) {
        JHADGroupInfoRequest groupInfoRequest = new JHADGroupInfoRequest();
        // Only the encrypted form of this JSON goes into the body; the plain text is never sent.
        String requestJson = GsonUtils.get().toJson(groupInfoRequest);

        JHParamsRequest jhParamsRequest = new JHParamsRequest();
        // The same key string encrypts this request and decrypts the response below, so both must
        // change together.
        jhParamsRequest.setParam(JHCryptAES.encodeData(requestJson, "YOUR_AES_KEY_16B"));
        String reportJson = GsonUtils.get().toJson(jhParamsRequest);
        // The sppid header is built from the unencrypted request object, not from the wrapper that
        // forms the body.
        String sppid = JHSppidUtils.getHeaderSppid(groupInfoRequest);

        WeakHashMap<String, String> headMap = new WeakHashMap<>();
        headMap.put("sppid", sppid);
        String adGroupInfo = ACSHostConfig.getADGroupInfo();

        JHNetUtils.getInstance().post(adGroupInfo, headMap, reportJson, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JHLogUtils.e("adGroupInfo "+result);
                    JSONObject groupObj = new JSONObject(result);
                    // optInt gives 0 when res_code is missing or not numeric, so such a reply is
                    // treated as a failure.
                    int resCode = groupObj.optInt("res_code");
                    if (resCode == 1) {
                        String data = groupObj.optString("data");
                        String decodeData = JHCryptAES.decodeData(data, "YOUR_AES_KEY_16B");
                        JHLogUtils.e("adGroupInfo222 "+decodeData);
                        JSONObject dataObj = new JSONObject(decodeData);

                        // optString gives an empty string when groupId is absent, so callbackSuc
                        // can receive "" rather than a failure.
                        String groupId = dataObj.optString("groupId");
                        iCallbackListener.callbackSuc(groupId);

                    } else {
                        iCallbackListener.callbackFail();
                    }
                } catch (JSONException e) {
                    // A JSONException from either parse lands here, whether from the outer reply
                    // or the decrypted data. Only JSONException is caught, so other exceptions
                    // thrown inside onReqSuccess are not turned into callbackFail.
                    e.printStackTrace();
                    iCallbackListener.callbackFail();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The transport error message is dropped, so the listener cannot tell a network
                // failure from a bad reply.
                iCallbackListener.callbackFail();
            }
        });
    }
}

/*
 * Reports ad-source load failures from the ad SDK to a remote endpoint as JSON. A
 * TopOnAdSourceStatusListener is made for one ad slot's source info and location code, and it
 * draws one random request id at construction, so every report it sends carries that same id. Of
 * the SDK status callbacks, only onAdSourceLoadFail does any work. It filters by network and error
 * code, fills a JHADSourceErrorRequest and posts it with an sppid header derived from that
 * request.
 */
package com.calroza.jhadsdk.topon.interfaces;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.acs.model.SourceInfo;
import com.calroza.jhadsdk.common.net.JHNetUtils;
import com.calroza.jhadsdk.common.net.callback.JHHttpCallback;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHSppidUtils;
import com.calroza.jhadsdk.temp_logs.request.JHADSourceErrorRequest;
import com.calroza.jhadsdk.topon.utils.TopOnChangDataUtils;

import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class TopOnAdSourceStatusListener implements ATAdSourceStatusListener{

    private SourceInfo sourceInfo;
    private String requestId;
    private String locationCode;

    public TopOnAdSourceStatusListener(SourceInfo sourceInfo,String locationCode){
        this.sourceInfo = sourceInfo;
        this.locationCode = locationCode;
        this.requestId = UUID.randomUUID().toString();
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
        int networkFirmId = atAdInfo.getNetworkFirmId();
        String platformCode = adError.getPlatformCode();
        String platformMSG = adError.getPlatformMSG();
        // only failures from network firms 15 and 50 are reported
        if(networkFirmId == 50 || networkFirmId == 15){
            String errId = "";
            String errMsg = "";
            if(!TextUtils.isEmpty(platformMSG)){
                // Fields are taken by position from the space-separated platform message: for "a b
                // c d e" errId is "b" and errMsg is "e". A shorter message leaves the missing
                // fields empty.
                String[] split = platformMSG.split(" ");
                if(split.length > 1){
                    errId = split[1];
                }
                if(split.length > 4){
                    errMsg = split[4];
                }
            }
            // Code-based skips: a 20001 code is dropped only with one of the three listed errIds,
            // and any code from 601 to 612 inclusive is dropped. A null or non-numeric
            // platformCode makes parseInt throw, which skips both filters, so that failure is
            // still reported.
            try {
                int code = Integer.parseInt(platformCode);
                if(code == 20001){
                    if(errId.equals("106") || errId.equals("112") || errId.equals("228") ){
                        return;
                    }
                }
                if( (601 <= code && code<=612)){
                    return;
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            JHADSourceErrorRequest errorRequest = new JHADSourceErrorRequest();
            errorRequest.setAdRequestId(requestId);
            errorRequest.setPlacementId(atAdInfo.getTopOnPlacementId());
            errorRequest.setAdPosId(atAdInfo.getNetworkPlacementId());
            errorRequest.setErr_id(platformCode);
            errorRequest.setReason_id(errId);
            errorRequest.setReason_msg(errMsg);
            errorRequest.setLocationCode(locationCode);
            errorRequest.setMediaPlatform(TopOnChangDataUtils.getNetWorkFirmNameById(networkFirmId));
            // Source type is left unset in the report when the listener was built without source
            // info.
            if(sourceInfo != null){
                errorRequest.setSourceType(sourceInfo.getSourceType());
            }
            errorRequest.setEcpm(""+atAdInfo.getEcpm());
            String requestJson = GsonUtils.get().toJson(errorRequest);
            WeakHashMap<String, String> header = new WeakHashMap<>();
            header.put("sppid", JHSppidUtils.getHeaderSppid(errorRequest));
            // The post is fire-and-forget: the success body is only parsed for a data object with
            // every error swallowed, and a failed request is dropped with no retry or further
            // report.
            JHNetUtils.getInstance().post(ACSHostConfig.getAdSourceEXC(), header, requestJson,
                    new JHHttpCallback<String>() {
                        @Override
                        public void onReqSuc(String json) {
                            try {
                                JSONObject object = new JSONObject(json);
                                object.getJSONObject("data");
                            }catch (Throwable t){

                            }
                        }
                        @Override
                        public void onReqFail(String e) {
                        }
                    });
        }

    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
    }
}

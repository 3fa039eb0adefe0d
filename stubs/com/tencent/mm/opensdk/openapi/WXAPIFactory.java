// Stand-in for the WeChat OpenSDK: sign-in goes through the WeChat app and its servers, which are not here.
// An auth request answers as WeChat does: it starts <package>.wxapi.WXEntryActivity with a fresh auth code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored; the SDK then verifies WeChat's signature.
        return new WXApi(context.getApplicationContext(), appId);
    }

    private static final class WXApi implements IWXAPI {
        private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
        private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        /** Only a SendAuth.Req is answered; other requests return false. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_CODE, "wxcode_" + UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            // Always success; the SDK fails when WeChat is not installed.
            intent.putExtra(EXTRA_ERR_CODE, 0);
            context.startActivity(intent);
            return true;
        }

        /** False when the intent carries no auth answer. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}

// Stand-in for the WeChat OpenSDK: sign-in goes through the WeChat app and its servers, which are not here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}

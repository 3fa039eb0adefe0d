// Stand-in for the AnSky (Antiy) risk engine: it is not on Maven Central and computes its token in native code
// with a remote service.
package com.sdk.engine;

public class RiskInfo {
    private final int resultCode;
    private final String token;

    RiskInfo(int resultCode, String token) {
        this.resultCode = resultCode;
        this.token = token;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }
}

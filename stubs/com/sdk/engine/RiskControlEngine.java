// Stand-in for the AnSky (Antiy) risk engine: it is not on Maven Central and computes its token in native code
// with a remote service. Here the token is an MD5 digest of the OAID and the client IP, result code 1100.
package com.sdk.engine;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class RiskControlEngine {
    private static AIDParams sParams;

    public static void setLogEnable(boolean enable) {
    }

    /** Returns 0 (success). */
    public static int init(Context context, AIDParams params) {
        sParams = params;
        return 0;
    }

    /** Answers at once, on the caller's thread. */
    public static void getToken(RiskRequestParams params, RiskCallBack callBack) {
        callBack.onFinish(new RiskInfo(1100, digest(sParams.idParams.getOaid() + params.ip)));
    }

    /** A name-based (MD5) UUID of the text, as hex. */
    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}

// Stand-in for Volcengine's device security SDK (metasec): it is not on Maven Central and computes its token in
// native code with a remote service. Here the token is an MD5 digest of the Android id and the app id.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.provider.Settings;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSManagerUtils {
    private static final Map<String, MSManager> MANAGERS = new ConcurrentHashMap<>();

    /** Hands the token to each observer of the config at once, on the caller's thread. */
    public static void init(Context context, MSConfig config) {
        MANAGERS.putIfAbsent(config.appId, new MSManager());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = md5(androidId + config.appId);
        for (ITokenObserver observer : config.observers) {
            observer.onTokenLoaded(token);
        }
    }

    /** Null for an app id that was never initialised. */
    public static MSManager get(String appId) {
        return MANAGERS.get(appId);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

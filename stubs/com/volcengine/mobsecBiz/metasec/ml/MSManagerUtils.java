// Stand-in for Volcengine's device security SDK (metasec): it is not on Maven Central and computes its token in
// native code with a remote service. Here the token is an MD5 digest of the Android id and the app id.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.provider.Settings;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSManagerUtils {
    private static final Map<String, MSManager> MANAGERS = new ConcurrentHashMap<>();

    /** Hands the token to each observer of the config at once, on the caller's thread. */
    public static void init(Context context, MSConfig config) {
        MANAGERS.putIfAbsent(config.appId, new MSManager());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = digest(androidId + config.appId);
        for (ITokenObserver observer : config.observers) {
            observer.onTokenLoaded(token);
        }
    }

    /** Null for an app id that was never initialised. */
    public static MSManager get(String appId) {
        return MANAGERS.get(appId);
    }

    /** A name-based (MD5) UUID of the text, as hex. */
    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}

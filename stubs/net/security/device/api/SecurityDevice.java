// Stand-in for Aliyun's device risk SDK: it is not on Maven Central and its tokens come from native code and a
// remote service. Here the token and session are digests of the Android id and the app key.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private Context context;
    private String appKey;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    /** The listener (always null in this app) is not called. */
    public void init(Context context, String appKey, Object listener) {
        this.context = context;
        this.appKey = appKey;
    }

    /** Null before init. */
    public SecurityToken getDeviceToken() {
        if (context == null) {
            return null;
        }
        SecurityToken token = new SecurityToken();
        token.code = 10000;
        token.token = digest(androidId() + appKey);
        return token;
    }

    /** Null before init. */
    public SecuritySession getSession() {
        if (context == null) {
            return null;
        }
        SecuritySession session = new SecuritySession();
        session.code = 10000;
        session.session = digest(androidId() + appKey + System.currentTimeMillis());
        return session;
    }

    private String androidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A name-based (MD5) UUID of the text, as hex. */
    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}

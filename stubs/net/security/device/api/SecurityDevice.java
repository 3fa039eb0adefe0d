// Stand-in for Aliyun's device risk SDK: it is not on Maven Central and its tokens come from native code and a
// remote service. Here the token and session are SHA-256 digests of the Android id and the app key.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
        token.token = sha256(androidId() + appKey);
        return token;
    }

    /** Null before init. */
    public SecuritySession getSession() {
        if (context == null) {
            return null;
        }
        SecuritySession session = new SecuritySession();
        session.code = 10000;
        session.session = sha256(androidId() + appKey + System.currentTimeMillis());
        return session;
    }

    private String androidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

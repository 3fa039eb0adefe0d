// Stand-in for the Shuzilm (数盟) device-id SDK: it is not on Maven Central and computes its id in native code.
// Here the id is an MD5 digest of the Android id and the app id.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {
    private static String sDeviceId;

    public static void init(Context context, String appId) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sDeviceId = digest(androidId + appId);
    }

    /** A name-based (MD5) UUID of the text, as hex. */
    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}

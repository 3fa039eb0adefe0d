// Stand-in for mPaaS Quinoxless: Alipay serves mPaaS only from its own Android (AAR) repository, not Maven Central.
// The consent is a flag in the context's SharedPreferences.
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.SharedPreferences;

public class QuinoxlessPrivacyUtil {
    private static final String PREFS = "quinoxless_privacy";
    private static final String KEY_AGREED = "user_agreed";

    public static boolean isUserAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

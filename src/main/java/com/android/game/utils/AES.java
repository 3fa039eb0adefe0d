package com.android.game.utils;

import com.calroza.jhadsdk.common.utils.crypt.JHCryptAES;

/**
 * The app's name for the SDK's AES (same cipher and key). Unlike JHCryptAES, decodeData answers
 * null for null or unreadable input, which GameSDK turns into a null RiskData.
 */
public class AES {
    public static String encodeData(String data, String key) {
        // Passes straight through; nothing is checked here.
        return JHCryptAES.encodeData(data, key);
    }

    public static String decodeData(String data, String key) {
        String plain = JHCryptAES.decodeData(data, key);
        // An empty result becomes null, so callers test for null only.
        return JKUtils.isEmpty(plain) ? null : plain;
    }
}

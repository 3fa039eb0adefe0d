/*
 * Forwards messages to Android Log under one tag, only while init has set debug to true.
 * String.valueOf lets a null message log as "null".
 */
package com.calroza.jhadsdk.common.utils;

import android.util.Log;

/**
 * SDK log; silent until init(true).
 */
public class JHLogUtils {
    private static final String TAG = "JHADSdk";
    private static boolean debug = false;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }
}

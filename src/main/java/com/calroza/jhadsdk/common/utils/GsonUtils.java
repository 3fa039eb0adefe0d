/*
 * Shares one Gson instance. Gson is thread-safe, so callers on any thread may use it.
 */
package com.calroza.jhadsdk.common.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * The shared Gson instance.
     */
    public static Gson get() {
        return gson;
    }
}

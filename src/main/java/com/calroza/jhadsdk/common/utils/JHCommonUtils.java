package com.calroza.jhadsdk.common.utils;

import com.calroza.jhadsdk.common.utils.crypt.JHMD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JHCommonUtils {
    /**
     * True for null or "" (the text "null" is not empty).
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * MD5 of registerTime, userId, appCode and requestTime joined as text.
     */
    public static String getSecret(long registerTime, String userId, String appCode, long requestTime) {
        return JHMD5Util.encode("" + registerTime + userId + appCode + requestTime);
    }

    /**
     * Today as a yyyyMMdd number, e.g. 20240101.
     */
    public static long getToday() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}

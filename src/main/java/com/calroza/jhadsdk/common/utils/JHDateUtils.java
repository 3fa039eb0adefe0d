package com.calroza.jhadsdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JHDateUtils {
    /**
     * @param time    seconds since the epoch
     * @param pattern e.g. "yyyyMMdd"
     */
    public static String formatLongToDateString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time * 1000));
    }
}

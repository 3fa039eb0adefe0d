package com.calroza.jhadsdk.common.utils;

public class JHStringUtils {
    /**
     * "" for null, else s.
     */
    public static String checknull(String s) {
        return s == null ? "" : s;
    }
}

package com.calroza.jhadsdk.common.utils;

public class JHConstants {
    /**
     * The local base-info JSON (asset), used when the ACS server gives none and nothing is cached.
     */
    public static String BASE_INFO_LOCAL = "";
}

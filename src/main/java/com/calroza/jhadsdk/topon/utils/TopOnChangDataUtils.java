package com.calroza.jhadsdk.topon.utils;

public class TopOnChangDataUtils {
    /**
     * The short name of a TopOn network firm id, e.g. 15 (Pangle) gives "csj", the platform the
     * material hook tags; an unlisted id gives the id as text.
     */
    public static String getNetWorkFirmNameById(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return "gdt";
            case 15:
                return "csj";
            case 22:
                return "baidu";
            case 28:
                return "ks";
            default:
                // Unlisted ids fall back to their decimal text, e.g. 6 gives "6", so the result is
                // never null or empty.
                return String.valueOf(networkFirmId);
        }
    }
}

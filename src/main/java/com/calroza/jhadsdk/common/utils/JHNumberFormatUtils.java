package com.calroza.jhadsdk.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class JHNumberFormatUtils {
    /**
     * At most two decimals, e.g. 12.5 gives "12.5" and 8.0 gives "8".
     */
    public static String formatDouble(double d) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
    }

    /**
     * 0 when the text is not a number.
     */
    public static double formatDoubleFromStr(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 0 when the text is not a number.
     */
    public static long formatLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

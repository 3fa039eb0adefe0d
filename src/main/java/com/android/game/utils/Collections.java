package com.android.game.utils;

import java.util.Collection;

/**
 * The app's name for the SDK's null-safe collection checks; not java.util.Collections.
 */
public class Collections {
    /**
     * Delegates by the full name, since the simple name here means this class.
     */
    public static boolean isEmpty(Collection<?> c) {
        return com.calroza.jhadsdk.common.utils.Collections.isEmpty(c);
    }

    public static boolean isContains(Collection<?> c, Object o) {
        return com.calroza.jhadsdk.common.utils.Collections.isContains(c, o);
    }
}

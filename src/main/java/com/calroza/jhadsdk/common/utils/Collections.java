package com.calroza.jhadsdk.common.utils;

import java.util.Collection;

/**
 * Null-safe collection checks (not java.util.Collections).
 */
public class Collections {
    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * False for a null or empty collection or a null element, else c.contains(o).
     */
    public static boolean isContains(Collection<?> c, Object o) {
        return !isEmpty(c) && o != null && c.contains(o);
    }
}

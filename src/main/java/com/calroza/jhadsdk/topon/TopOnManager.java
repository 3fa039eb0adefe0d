package com.calroza.jhadsdk.topon;

import com.calroza.jhadsdk.topon.model.TopOnPlacement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The TopOn placement of each location code, in memory.
 */
public class TopOnManager {
    /**
     * Synchronized so lookups and stores from any thread are atomic. It starts empty in each
     * process, so a code reads null until it is set.
     */
    private static final Map<String, TopOnPlacement> placementMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * The placement of a location code, or null when unknown.
     */
    public static TopOnPlacement getTopOnPlacement(String locationCode) {
        return placementMap.get(locationCode);
    }

    public static void setTopOnPlacement(String locationCode, TopOnPlacement topOnPlacement) {
        placementMap.put(locationCode, topOnPlacement);
    }
}

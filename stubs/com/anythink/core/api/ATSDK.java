// Stand-in for the TopOn (AnyThink) SDK class ATSDK (see StandInAdNetwork): it only keeps what it is given.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    static boolean initialised;
    static Map<String, Object> customMap;
    static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();

    /**
     * Ignores the app id and key; TopOn starts its SDK with them.
     */
    public static void init(Context context, String appId, String appKey) {
        initialised = true;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMaps.put(placementId, map);
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }
}

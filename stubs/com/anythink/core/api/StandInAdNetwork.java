// Stand-in for the TopOn (AnyThink) ad SDK, com.anythink.*: the real SDK is a set of Android archives served from a
// private repository and it fetches ads from remote networks, so it cannot run here. These classes play a plain ad
// network instead: a load answers on the main looper from the fixed eCPM table below (an unknown placement id gets
// "no fill"), a loaded ad waits in a process-wide cache keyed by placement id, and show plays it through the
// listener. This class is not part of the real SDK; it holds the network that the other stand-in classes share.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class StandInAdNetwork {

    /** Placement id -> eCPM of the ad it fills. */
    private static final Map<String, Double> ECPM = Map.of(
            "b_splash_1", 3.0,
            "b_reward_1", 12.5,
            "b_reward_2", 8.0,
            "b_video_1", 10.0,
            "b_inter_1", 5.0,
            "b_banner_1", 1.5,
            "b_native_1", 2.0);

    private static final Map<String, ATAdInfo> CACHE = new HashMap<>();
    private static final Set<String> LOADING = new HashSet<>();

    private StandInAdNetwork() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Answers on the main looper: the status listener (may be null) hears attempt then filled or fail, then
     * loaded or failed runs.
     */
    public static void load(String placementId, String customData, ATAdSourceStatusListener status,
                            Runnable loaded, Consumer<AdError> failed) {
        LOADING.add(placementId);
        post(() -> {
            LOADING.remove(placementId);
            Double ecpm = ECPM.get(placementId);
            ATAdInfo info = new ATAdInfo(placementId, ecpm == null ? 0 : ecpm, customData);
            if (status != null) status.onAdSourceAttempt(info);
            if (ecpm == null) {
                AdError error = noFill();
                if (status != null) status.onAdSourceLoadFail(info, error);
                failed.accept(error);
            } else {
                CACHE.put(placementId, info);
                if (status != null) status.onAdSourceLoadFilled(info);
                loaded.run();
            }
        });
    }

    public static AdError noFill() {
        return new AdError("4001", "no fill", "20001", "no fill");
    }

    public static List<ATAdInfo> validAdCaches(String placementId) {
        List<ATAdInfo> list = new ArrayList<>();
        if (CACHE.containsKey(placementId)) list.add(CACHE.get(placementId));
        return list;
    }

    public static ATAdStatusInfo status(String placementId) {
        return new ATAdStatusInfo(LOADING.contains(placementId), CACHE.get(placementId));
    }

    /** Takes the cached ad out of the cache to show it; null when none. */
    public static ATAdInfo take(String placementId) {
        return CACHE.remove(placementId);
    }
}

package com.calroza.jhadsdk.common.utils.hook;

import android.app.Activity;
import android.os.Bundle;

import com.calroza.jhadsdk.common.net.request.MaterialRequest;

/**
 * Hands an ad network's activity to that network's material hook. Only Pangle ("csj") has one: its
 * activities carry the "multi_process_materialmeta" extra.
 */
public class HookUnionAd {
    /**
     * The captured material, or null for any other activity or when nothing was captured.
     */
    public static MaterialRequest hookVideo(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && extras.containsKey("multi_process_materialmeta")) {
            return JHHookPangel.hookVideo(activity);
        }
        return null;
    }
}

package com.calroza.jhadsdk.common.utils;

import android.app.Activity;

/**
 * The live activities, kept on ActivityManager's stack by BackgroundAppManager's lifecycle
 * callbacks.
 */
public class ActivityUtil {
    private static final ActivityManager activityManager = new ActivityManager();

    public static void addActivity(Activity activity) {
        activityManager.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityManager.remove(activity);
    }

    /**
     * The most recently created activity that is not finishing, or null.
     */
    public static Activity currentActivity() {
        for (int i = activityManager.size() - 1; i >= 0; i--) {
            Activity activity = activityManager.get(i);
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}

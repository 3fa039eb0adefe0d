package com.calroza.jhadsdk.common.utils;

import android.app.Activity;
import android.app.Application;

import com.calroza.jhadsdk.core.JHADSdk;

public class JHAppUtils {
    /**
     * True when the activity can still show something: not null, not finishing, not destroyed.
     */
    public static boolean checkActivityLive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The application given to JHADSdk.init, else the running one from ActivityThread.
     */
    public static Application getApplication() {
        if (JHADSdk.mApplication != null) {
            return JHADSdk.mApplication;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

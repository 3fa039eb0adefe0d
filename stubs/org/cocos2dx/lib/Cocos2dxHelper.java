// Stand-in for the Cocos2d-x engine helper: the real engine is a native (C++) library with no Maven jar.
// The "GL thread" is the main looper here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    /** The last created Cocos2dxActivity, set by its onCreate. */
    static Activity sActivity;

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getPackageName() {
        return sActivity.getPackageName();
    }

    public static Activity getActivity() {
        return sActivity;
    }
}

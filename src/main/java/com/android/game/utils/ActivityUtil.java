package com.android.game.utils;

import android.app.Activity;

import com.android.game.base.BaseActivityManager;

/**
 * The app's activity stack (BaseActivity and BaseCocos2dxActivity register themselves), kept in
 * BaseActivityManager's shared stack. Separate from the SDK's ActivityUtil.
 */
public class ActivityUtil {
    /**
     * The stack is BaseActivityManager's shared state. This instance only adds and removes.
     */
    private static final BaseActivityManager manager = new BaseActivityManager();

    public static void addActivity(Activity activity) {
        manager.add(activity);
    }

    public static void removeActivity(Activity activity) {
        manager.remove(activity);
    }

    /**
     * The most recently added activity still on the stack, or null.
     */
    public static Activity currentActivity() {
        // Empty is checked first, because lastElement throws on an empty stack.
        return manager.isEmpty() ? null : BaseActivityManager.getActivityStack().lastElement();
    }
}

/*
 * Counts started activities to tell foreground from background. When the app comes back to
 * com.android.game.MainActivity after a long enough background stay, it opens SplashActivity with
 * isResumeSplash set. Stops stamp the moment the count reaches zero, and starts read that gap
 * before raising the count. lastAdShowTime spaces these launches out.
 */
package com.android.game.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.game.ui.activity.SplashActivity;

/**
 * 监听前后台
 * 热启需要判断的时间
 */
public class SPActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private boolean isFirst = true; // 是否是冷启动第一次
    private int activityCount = 0; // activity计数，计算是否是退到后台
    private static SPActivityLifecycleCallbacks instance; // 单例
    private long appBackgroundTime = 0; // app退到后台开始时间
    private long lastAdShowTime; // 上一次广告展示时间

    /**
     * Registers only on the first call; later calls return the same instance and ignore their
     * argument, so the callbacks are registered once.
     */
    public static SPActivityLifecycleCallbacks init(Application application) {
        if (instance == null) {
            instance = new SPActivityLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // 不是第一次进入，activityCount为0代表切换到前台的事件
        if (!isFirst && activityCount == 0 && activity.getClass().getName().equals("com.android.game.MainActivity")) {
            // Both gaps are in milliseconds. Example: stopped at 100 000 and started at 112 000
            // gives 12 000 > 10 000, so the splash opens if the last one was more than 30 000 ago.
            if (System.currentTimeMillis() - lastAdShowTime > 1000 * 30 && getBackgroundTime() > 1000*10) { // 这里预留10秒缓冲事件
                // 开始热启动广告
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isResumeSplash", true);
                activity.startActivity(intent);
                lastAdShowTime = System.currentTimeMillis();
            }
        }
        // The count rises and the stamp clears only after the check above, because
        // getBackgroundTime needs a count of 0 to report the gap.
        activityCount++;
        appBackgroundTime = 0;
    }

    public long getBackgroundTime() {
        if (isAppBackground()) {
            return System.currentTimeMillis() - appBackgroundTime;
        }
        // -1 means foreground, which never passes the 10-second test.
        return -1;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            appBackgroundTime = System.currentTimeMillis();
        }
        // Cleared on the first stop, so the very first start after launch cannot trigger a splash.
        isFirst = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 获取app前后台状态
     *
     * @return 在后台返回true，否则返回false
     */
    public boolean isAppBackground() {
        return activityCount == 0;
    }
}

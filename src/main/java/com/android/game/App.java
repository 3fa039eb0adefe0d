/*
 * Sets up the application object and starts the game SDK. Android calls attachBaseContext before
 * onCreate, so GameSDK.attachBaseContext runs first and in every process of the app. Only the main
 * process then builds a GameConfig from BuildConfig values and the app name, pre-initialises the
 * SDK with it and registers the activity lifecycle callbacks.
 */
package com.android.game;

import android.app.Application;
import android.content.Context;

import com.android.game.listener.SPActivityLifecycleCallbacks;
import com.android.game.utils.JKAppUtils;

public class App extends Application {
    /**
     * Assigned in onCreate in every process, so getInstance returns null until onCreate has run.
     */
    private static Application application;

    public static Application getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        // Other processes of the app also create an App, but they skip SDK pre-init and the
        // callback registration.
        if (JKAppUtils.isMainProcess(this)) {
            GameConfig commonConfig = new GameConfig.Builder()
                    .appCode(BuildConfig.SYSTEM_NAME)
                    .appName(getString(R.string.app_name))
                    .appVersionCode(BuildConfig.VERSION_CODE)
                    .appVersionName(BuildConfig.VERSION_NAME)
                    .debug(BuildConfig.DEBUG)
                    .channel(BuildConfig.FLAVOR)
                    .wxCode(BuildConfig.WX_APP_CODE)
                    .build();

            GameSDK.INSTANCE().preInit(this, commonConfig);

            SPActivityLifecycleCallbacks.init(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The SDK receives this App instead of base, after super has attached base, so the
        // Application's context calls work inside the hook.
        GameSDK.INSTANCE().attachBaseContext(this);
    }
}

package com.android.game.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * System toasts through the stored Application. Callable from any thread: each toast is posted to
 * the main looper. Null text shows nothing.
 */
public class ToastUtils {
    private static Application application;
    /**
     * Built on the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        // Before init, or for null text, the call is dropped rather than queued.
        if (text == null || application == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Uses the Application context, so the toast does not depend on any activity
                // staying alive.
                Toast.makeText(application, text, duration).show();
            }
        });
    }
}

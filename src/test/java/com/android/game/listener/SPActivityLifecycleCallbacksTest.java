/*
 * Tests when SPActivityLifecycleCallbacks asks for the resume splash. It does so only when
 * MainActivity starts again after more than 10 s in the background. It does not do so again until
 * 30 s have passed since the last resume ad. start reports the started intent, and stop backdates
 * appBackgroundTime.
 */
package com.android.game.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.game.MainActivity;
import com.android.game.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** App code reads the wall clock (Robolectric's fake clock does not govern it), so the times are set back instead. */
@RunWith(RobolectricTestRunner.class)
public class SPActivityLifecycleCallbacksTest {
    private final SPActivityLifecycleCallbacks cb = new SPActivityLifecycleCallbacks();
    private final Activity main = Robolectric.buildActivity(MainActivity.class).get();
    private final Activity other = Robolectric.buildActivity(Activity.class).get();

    /** Starts the activity; answers whether it asked for the resume splash. */
    private boolean start(Activity activity) {
        cb.onActivityStarted(activity);
        // Robolectric records started activities instead of starting them; null means none was
        // asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isResumeSplash", false));
        return true;
    }

    /** Stops the activity, as if that happened ms ago. */
    private void stop(Activity activity, long ms) {
        cb.onActivityStopped(activity);
        // Overwrites the time the stop recorded.
        ReflectionHelpers.setField(cb, "appBackgroundTime", System.currentTimeMillis() - ms);
    }

    @Test
    public void resumeSplashOnlyForMainAfterTenSecondsAwayAndThirtySinceLastAd() {
        assertFalse(start(main));
        stop(main, 11_000);
        // Another activity never gets the splash, and with it started in between, main's return
        // does not count either.
        assertFalse(start(other));
        assertFalse(start(main));
        cb.onActivityStopped(other);
        stop(main, 9_000);
        assertFalse(start(main));
        stop(main, 11_000);
        assertTrue(start(main));
        stop(main, 11_000);
        // The splash just shown starts the 30 s wait, so this return gets none.
        assertFalse(start(main));
        // Backdating the last ad by 31 s ends that wait.
        ReflectionHelpers.setField(cb, "lastAdShowTime", System.currentTimeMillis() - 31_000);
        stop(main, 11_000);
        assertTrue(start(main));
    }
}

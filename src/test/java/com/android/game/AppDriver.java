package com.android.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a user and the system would: starts the launcher activity,
 * runs the main looper while background threads (HTTP, RPC) work, starts the activities the app
 * asks for, and collects what the app showed: scripts sent to the engine, toasts, dialogs and
 * activities.
 */
public class AppDriver {
    /** App time advanced per step; each step also waits a little real time for background threads. */
    private static final long STEP_MS = 250;

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private final List<String> started = new ArrayList<>();
    /**
     * Counts of items already handed out, so each new... call returns only what came after the
     * previous call.
     */
    private int scriptsSeen;
    private int toastsSeen;
    private int dialogsSeen;

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        // Throws a NullPointerException when the manifest has no launcher activity.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity started last. */
    public Activity current() {
        return current;
    }

    private Activity start(Intent intent) {
        try {
            // Only intents with an explicit component can be started. A class that cannot be
            // loaded ends the test with IllegalStateException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, as if the user
            // had opened it.
            current = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(cls.getSimpleName());
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run for ms of its time, starting each activity it asks for. */
    public void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs the app until the condition holds or ms of app time passed; answers the condition. */
    public boolean runUntil(BooleanSupplier condition, long ms) {
        // The condition is checked before each step, so one that already holds takes no time. ms
        // is rounded up to whole steps, e.g. 600 ms runs three steps of 250.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += STEP_MS) {
            // Moves the paused main looper's clock forward and fires the delayed posts that fall
            // due in the step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            try {
                // Real time for background threads to finish and post their results. The idle
                // below runs what they posted.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Drains every start request queued in this step before the next step.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents for other apps (QQ, browsers) have nothing to start here.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next);
                }
            }
        }
        // Checked once more, so a condition met in the last step is reported true.
        return condition.getAsBoolean();
    }

    /**
     * Clicks the view of the dialog shown last whose text starts with the given text, as the user
     * would (e.g. "同意" on the consent dialog); answers whether there was one to click.
     */
    public boolean click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the last dialog counts. An earlier one still showing beneath it is not searched.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            return false;
        }
        button.performClick();
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The clickable text view whose text starts with the given text. */
    private static View find(View view, String text) {
        // Depth-first in child order, so the first match wins. It is a prefix match, so a label
        // with more text after it still matches.
        if (view instanceof TextView && view.isClickable()
                && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activities started since the last call. */
    public List<String> newActivities() {
        List<String> names = new ArrayList<>(started);
        started.clear();
        return names;
    }

    /** Scripts the engine stand-in received since the last call. */
    public List<String> newScripts() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("cocos");
        List<String> scripts = new ArrayList<>();
        // ShadowLog keeps every item of the run, and subList skips the ones already returned.
        for (ShadowLog.LogItem item : logs.subList(scriptsSeen, logs.size())) {
            scripts.add(item.msg);
        }
        scriptsSeen = logs.size();
        return scripts;
    }

    /** Texts of the toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (Toast toast : toasts.subList(toastsSeen, toasts.size())) {
            // Toasts built from text keep it in the shadow's "text" field. Custom-view toasts have
            // none, so their view's texts are joined instead.
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            texts.add(text != null ? text : String.join(" ", texts(toast.getView())));
        }
        toastsSeen = toasts.size();
        return texts;
    }

    /** The dialogs shown since the last call: class name and texts. */
    public List<String> newDialogs() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : dialogs.subList(dialogsSeen, dialogs.size())) {
            shown.add(dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
        }
        dialogsSeen = dialogs.size();
        return shown;
    }

    /** The non-empty texts of the text views in a view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

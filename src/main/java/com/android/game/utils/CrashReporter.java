package com.android.game.utils;

import android.content.Context;
import android.util.Log;

import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;

/**
 * Reports uncaught exceptions through the exception log, then hands them to the handler that was
 * installed before, so the process still ends as it would have.
 */
public class CrashReporter {
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Read before installing, so the chain reaches the earlier handler and never this one
        // again.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    // An exception with an empty trace reports null as its top frame.
                    StackTraceElement[] trace = e.getStackTrace();
                    JHMessageLogReportUtils.getInstance(app).excLogReport(trace.length > 0 ? trace[0] : null,
                            "crash", t.getName(), Log.getStackTraceString(e), null);
                } catch (Throwable ignored) {
                }
                // The report failing must not stop this hand-off. With no earlier handler, nothing
                // more happens here.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}

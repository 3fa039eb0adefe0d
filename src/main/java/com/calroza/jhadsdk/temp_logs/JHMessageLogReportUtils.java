package com.calroza.jhadsdk.temp_logs;

import android.content.Context;
import android.util.Log;

import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

import java.util.Map;

/**
 * Business and exception log reports: the common request fields plus the arguments, posted without
 * waiting. Nothing here throws.
 */
public class JHMessageLogReportUtils {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile JHMessageLogReportUtils instance;
    private Context context;

    /**
     * The context of the first call with one is kept (as its application context); later calls
     * may pass null.
     */
    public static JHMessageLogReportUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (JHMessageLogReportUtils.class) {
                if (instance == null) {
                    instance = new JHMessageLogReportUtils();
                }
            }
        }
        // Only the first non-null context is kept, as its application context, so no activity is
        // held past its life.
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * @param value a number that goes with the event, -1 when none
     */
    public void messageLogReport(String businessType, String scene, String event, String desc, String msg, long value) {
        // Any Throwable from gathering or posting is swallowed, so a report never breaks the
        // caller.
        try {
            Map<String, Object> record = record();
            record.put("businessType", businessType);
            record.put("scene", scene);
            record.put("event", event);
            record.put("desc", desc);
            record.put("msg", msg);
            record.put("value", value);
            JHACSLogsManager.post(ACSHostConfig.getMessageLogUrl(), record);
        } catch (Throwable ignore) {
        }
    }

    public void excLogReport(String businessType, String scene, String msg) {
        excLogReport(null, businessType, scene, msg, null);
    }

    /**
     * @param where the code location, may be null
     * @param extra a cause, may be null
     */
    public void excLogReport(StackTraceElement where, String businessType, String scene, String msg, Throwable extra) {
        try {
            Map<String, Object> record = record();
            record.put("businessType", businessType);
            record.put("scene", scene);
            record.put("msg", msg);
            // A missing location or cause is sent as "" rather than left out, so every exception
            // record has the same keys.
            record.put("where", where == null ? "" : where.toString());
            record.put("extra", extra == null ? "" : Log.getStackTraceString(extra));
            JHACSLogsManager.post(ACSHostConfig.getExcLogUrl(), record);
        } catch (Throwable ignore) {
        }
    }

    private Map<String, Object> record() {
        // The common fields go in first, so a key put afterwards with the same name wins. Without
        // a context, packageName is "".
        Map<String, Object> record = JHMMKVUtils.getReqCommonInfo();
        record.put("packageName", context == null ? "" : context.getPackageName());
        return record;
    }
}

/*
 * A process-wide singleton that receives activity lifecycle callbacks. It tracks foreground state
 * with a debounce: a resume marks the app foreground at once, while a pause schedules a check
 * CHECK_DELAY ms later that flips to background only if nothing resumed in between. Created and
 * destroyed activities are mirrored into ActivityUtil and an optional task listener. It also joins
 * two pieces of per-platform data in a static map: material from HookUnionAd.hookVideo when an
 * activity starts, and ad-show details from onAdShow. When one arrives and finds the other already
 * stored, the merged entry is reported and removed.
 */
package com.calroza.jhadsdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.google.gson.Gson;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.net.JHNetUtils;
import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.net.request.MaterialRequest;
import com.calroza.jhadsdk.common.utils.hook.HookUnionAd;
import com.calroza.jhadsdk.core.JHADSdk;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = BackgroundAppManager.class.getName();

    public interface ListenerActivityTask {
        void addActivityToList(Activity activity);

        void removeActivityFormList(Activity activity);
    }

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * paused starts true, so a background check can only fire after a pause.
     */
    private boolean foreground = false, paused = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so that
     * thread needs a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write lets the callbacks iterate while listeners are added or removed.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Holds the most recently scheduled background check so a later resume or pause can cancel it.
     */
    private Runnable check;
    private static BackgroundAppManager instance;
    private ListenerActivityTask listenerActivityTask = null;
    /**
     * Time of the last accepted onActivityStarted, used for the 5-second throttle.
     */
    private long activityStartedTime = 0;
    /**
     * Static and keyed by platform, so at most one pending entry exists per platform.
     */
    private static ConcurrentHashMap<String, MaterialRequest> materialConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * Creates the shared instance and registers it for activity lifecycle callbacks once.
     *
     * @param application
     * @return the initialised instance
     */
    public static BackgroundAppManager init(Application application) {
        // Registration happens only on the first call; later calls return the existing instance,
        // even when given a different Application.
        if (instance == null) {
            instance = new BackgroundAppManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static BackgroundAppManager get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * When no instance exists one is initialised from the context's application; it throws only
     * when the context has no Application.
     */
    public static BackgroundAppManager get(Context ctx) {
        if (instance == null) {
            Context appCtx = ctx.getApplicationContext();
            if (appCtx instanceof Application) {
                return init((Application) appCtx);
            }
            throw new IllegalStateException(
                    "Foreground is not initialised and " +
                            "cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * Throws until init or one of the parameterised get methods has run at least once.
     */
    public static BackgroundAppManager get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke " +
                            "at least once with parameterised init/get");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void addListener(Listener listener) {
        // Adds only when no listener is held, so at most one listener is kept; later calls do
        // nothing until it is removed.
        if (listeners.size() == 0) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set, so listeners are told only on the change from background
        // to foreground.
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels a pending background check, so switching activities (pause A, then resume B
        // within 500 ms) never reports background.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Replaces any earlier pending check. Example: a pause at t=0 with no resume flips to
        // background at t=500; a resume at t=200 cancels the check.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags are re-read when the check runs, because a resume may have happened
                // since it was posted.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                        }
                    }
                }
            }
        }, CHECK_DELAY);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.listenerActivityTask != null) {
            this.listenerActivityTask.addActivityToList(activity);
        }
        ActivityUtil.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            long currentTimeMillis = System.currentTimeMillis();

            // Starts within 5000 ms of the last accepted start are ignored entirely. The time is
            // updated only on acceptance: with a start accepted at t=0, one at t=3000 is skipped
            // and one at t=6000 runs.
            if (currentTimeMillis - activityStartedTime < 5000) {
                return;
            }
            activityStartedTime = System.currentTimeMillis();

            // hookVideo runs on a background executor, not on the lifecycle callback thread.
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    MaterialRequest materialRequest = HookUnionAd.hookVideo(activity);
                    if (materialRequest == null) return;

                    // If show details are already stored for this platform, the material data is
                    // merged into them and reported; otherwise the material is stored to wait for
                    // onAdShow.
                    MaterialRequest savedRequest = materialConcurrentHashMap.get(materialRequest.getPlatform());
                    if (savedRequest != null) {
                        savedRequest.setData(materialRequest.getData());
                        materialConcurrentHashMap.put(materialRequest.getPlatform(), savedRequest);
                        reportMaterial(savedRequest);
                    } else {
                        materialConcurrentHashMap.put(materialRequest.getPlatform(), materialRequest);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.listenerActivityTask != null) {
            this.listenerActivityTask.removeActivityFormList(activity);
        }
        ActivityUtil.removeActivity(activity);
    }

    //保存广告展示信息，已有素材时上报
    public void onAdShow(String platform, String sourceType, String locationCode, ATAdInfo atAdInfo) {
        // Runs 5000 ms later on the handler's thread, giving the activity-start path time to store
        // material first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {// 5秒后执行
                try {
                    // Without ad info nothing is stored, and any stored material keeps waiting.
                    if (atAdInfo == null) return;

                    MaterialRequest savedRequest = materialConcurrentHashMap.get(platform);
                    // Stored material means both halves are present, so the entry is completed and
                    // reported. Otherwise a new entry without data is stored and not reported.
                    if (savedRequest != null) {
                        savedRequest.setSourceType(sourceType);
                        savedRequest.setPlatform(platform);
                        // The eCPM is kept as a string built with String.valueOf.
                        savedRequest.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                        savedRequest.setAdPosId(atAdInfo.getNetworkPlacementId());
                        savedRequest.setLocationCode(locationCode);

                        materialConcurrentHashMap.put(platform, savedRequest);
                        reportMaterial(savedRequest);

                    } else {
                        savedRequest = new MaterialRequest();

                        savedRequest.setSourceType(sourceType);
                        savedRequest.setPlatform(platform);
                        savedRequest.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                        savedRequest.setAdPosId(atAdInfo.getNetworkPlacementId());
                        savedRequest.setLocationCode(locationCode);

                        materialConcurrentHashMap.put(platform, savedRequest);
                    }

                } catch (Throwable e) {
                }
            }
        }, 5000);
    }

    private void reportMaterial(MaterialRequest materialRequest) {
        if (materialRequest == null) return;
        try {

            // If getData() returns null, toString throws and the catch below swallows it, so
            // nothing is sent and the entry stays in the map.
            if (JHCommonUtils.isEmpty(materialRequest.getData().toString())) return;

            String reportJson = new Gson().toJson(materialRequest);
            JHLogUtils.e(reportJson);
            String materialUrl = ACSHostConfig.getMaterialUrl(JHADSdk.getInParApplication().getAppCode());
            JHLogUtils.e(materialUrl);

            WeakHashMap<String, String> headMap = new WeakHashMap<>();
            // The sppid header is derived from the material request itself, with null as the
            // second argument.
            headMap.put("sppid", JHSppidUtils.getHeaderSppid(materialRequest, null));
            JHNetUtils.getInstance().post(materialUrl, headMap, reportJson, new IJkHttpCallback() {
                @Override
                public void onReqSuccess(String result) {
                    JHLogUtils.e("素材上报成功 " + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                }
            });

            // The entry is removed as soon as the post is issued, not on success, so a failed
            // upload is not retried from the map.
            materialConcurrentHashMap.remove(materialRequest.getPlatform());

        } catch (Throwable e) {
        }
    }


    /**
     * How long to wait before flagging the app as 'backgrounded'
     */
    public static final long CHECK_DELAY = 500;

    /**
     * Replaces any earlier task listener; only one is held.
     */
    public void addListenerActivityTask(ListenerActivityTask listener) {
        this.listenerActivityTask = listener;
    }


}

/*
 * Base of the ad SDK tests. Before each test it starts a GameServer the app points at. It resets
 * the SDK's static singletons, flags, placement and ad caches and activity stack, so no test sees
 * another's state. rec builds listeners that log each call's name into calls, and init starts the
 * SDK as the app does with such a listener. bodies, got and await look into the JSON bodies the
 * server received.
 */
package com.calroza.jhadsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.game.AppDriver;
import com.android.game.BuildConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.StandInAdNetwork;
import com.calroza.jhadsdk.acs.ACSManager;
import com.calroza.jhadsdk.common.utils.BackgroundAppManager;
import com.calroza.jhadsdk.common.utils.BaseActivityManager;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.JHListener;
import com.calroza.jhadsdk.core.model.InParApplication;
import com.calroza.jhadsdk.topon.TopOnManager;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.robolectric.util.ReflectionHelpers.getStaticField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

/** Shared setup of the ad SDK tests: server stand-in, SDK statics reset, listener recorder. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final AppDriver driver = new AppDriver();
    /** Names of the listener methods called, in order. */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected final GameServer server = new GameServer();

    @Before
    public void resetSdk() throws Exception {
        server.start();
        server.pointAppAt();
        setStaticField(JHADSdk.class, "jhadSdk", null);
        setStaticField(JHADSdk.class, "inParApplication", null);
        ((AtomicBoolean) getStaticField(JHADSdk.class, "mPreloadRunning")).set(false);
        ((Map<?, ?>) getStaticField(TopOnManager.class, "placementMap")).clear();
        ((Map<?, ?>) getStaticField(StandInAdNetwork.class, "CACHE")).clear();
        ((Set<?>) getStaticField(StandInAdNetwork.class, "LOADING")).clear();
        setStaticField(BackgroundAppManager.class, "instance", null);
        ((Map<?, ?>) getStaticField(BackgroundAppManager.class, "materialConcurrentHashMap")).clear();
        setStaticField(ATSDK.class, "customMap", null);
        ACSManager.get().setIsSDKInit(false);
        // The ad SDK's own activity stack, a different class from the game's BaseActivityManager.
        BaseActivityManager.activityStack.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fixed user id and channel; only the app code varies between tests.
     */
    protected static InParApplication inPar(String appCode) {
        InParApplication in = new InParApplication();
        in.setAppCode(appCode);
        in.setUserId("u1");
        in.setAdChannel("toutiao");
        return in;
    }

    protected void init(String appCode) {
        // Uses the app's BuildConfig paths and a recording JHListener, so the SDK's callbacks land
        // in calls.
        JHADSdk.init(app, inPar(appCode), false, false, BuildConfig.JH_AD_SOURCE_PATH,
                BuildConfig.JH_BASE_INFO_PATH, rec(JHListener.class));
    }

    /** Inits the SDK as the app does and waits for onReqSuccess. */
    protected void init() {
        init("fksg");
        // Allows up to 10 s of app time for the SDK to report success; calls is then emptied so a
        // test sees only what follows.
        assertTrue(driver.runUntil(() -> calls.contains("onReqSuccess"), 10_000));
        calls.clear();
    }

    /** A listener that adds the name of each method called to calls. */
    protected <T> T rec(Class<T> type) {
        return rec(type, "");
    }

    /** A listener that adds tag and the name of each method called to calls. */
    protected <T> T rec(Class<T> type, String tag) {
        // Methods declared by Object are answered without recording: equals by identity, hashCode
        // as 0 and toString as "rec", so the proxy can sit in collections and be printed. Every
        // listener method logs tag plus its name and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "rec";
            }
            calls.add(tag + m.getName());
            return null;
        }));
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each received entry is a path and body pair; the bodies sent to path are parsed as JSON.
     */
    protected List<JSONObject> bodies(String path) {
        return server.received().stream().filter(r -> r[0].equals(path))
                .map(r -> JSON.parseObject(r[1])).collect(Collectors.toList());
    }

    /** Whether a request to path has each field kv[i] equal to kv[i+1] ("~x": containing x). */
    protected boolean got(String path, String... kv) {
        // kv is read as name and expected-value pairs, and a field's value is compared as text, so
        // a number 1 matches "1" and a missing field matches "null". For example, got("/p", "a",
        // "1", "b", "~x") holds for a body {"a":1,"b":"xyz"}.
        return bodies(path).stream().anyMatch(o -> {
            for (int i = 0; i < kv.length; i += 2) {
                String v = String.valueOf(o.get(kv[i]));
                if (kv[i + 1].startsWith("~") ? !v.contains(kv[i + 1].substring(1)) : !v.equals(kv[i + 1])) {
                    return false;
                }
            }
            return true;
        });
    }

    protected void await(String path, String... kv) {
        // The path and pairs form the failure message; up to 10 s of app time are run before
        // giving up.
        assertTrue(path + Arrays.toString(kv), driver.runUntil(() -> got(path, kv), 10_000));
    }
}

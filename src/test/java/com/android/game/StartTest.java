/*
 * Robolectric tests of the app's start. A cold start goes from the launcher through the consent
 * dialog and the splash ad into MainActivity. On the way it registers the device, logs in with a
 * token, loads ad placements and posts base info. A hot start shows a resume splash only after
 * more than 10 s in the background. serve resets the process-wide statics a new process would
 * start without.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.view.ViewGroup;

import com.android.game.listener.SPActivityLifecycleCallbacks;
import com.android.game.ui.activity.SplashActivity;
import com.android.game.utils.RxBus;
import com.anythink.core.api.StandInAdNetwork;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.topon.TopOnManager;

import gameserver.GameServer;

import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** The app's start: cold from the launcher, hot from the background. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();
    private GameServer server;

    /** Gives the app the process-wide state of a fresh process and starts a server it points at. */
    static GameServer serve() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        // The callbacks instance of an earlier test is unregistered before a new one is made, so
        // one instance alone hears activity events.
        application.unregisterActivityLifecycleCallbacks(ReflectionHelpers.getStaticField(SPActivityLifecycleCallbacks.class, "instance"));
        ReflectionHelpers.setStaticField(SPActivityLifecycleCallbacks.class, "instance", null);
        SPActivityLifecycleCallbacks.init(application);
        // Emptying the placement map and the ad cache and loading set makes the start load
        // placements and the splash ad anew.
        ReflectionHelpers.<Map<?, ?>>getStaticField(TopOnManager.class, "placementMap").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(StandInAdNetwork.class, "CACHE").clear();
        ReflectionHelpers.<Set<?>>getStaticField(StandInAdNetwork.class, "LOADING").clear();
        // A null singleton and a fresh preload flag make the next init start the ad SDK from
        // scratch.
        ReflectionHelpers.setStaticField(JHADSdk.class, "jhadSdk", null);
        ReflectionHelpers.setStaticField(JHADSdk.class, "mPreloadRunning", new AtomicBoolean());
        // With no GameSDK instance, the next INSTANCE call builds a new one.
        ReflectionHelpers.setStaticField(GameSDK.class, "gameSDK", null);
        // Subscribers of earlier tests' activities (never destroyed here) would hear this test's events.
        ReflectionHelpers.setField(RxBus.getInstance(), "bus", PublishSubject.create().toSerialized());
        GameServer server = new GameServer();
        server.start();
        server.pointAppAt();
        return server;
    }

    /** Starts the app from its launcher, agrees to the consent and follows it into the game; answers the splash. */
    static Activity play(AppDriver app) {
        // launch returns the splash; the consent click must find its button before up to 60 s of
        // app time are run.
        Activity splash = app.launch();
        assertTrue(app.click("同意"));
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 60_000));
        return splash;
    }

    private static boolean received(GameServer server, String name) {
        return server.received().stream().anyMatch(r -> r[0].equals(name));
    }

    private static boolean adShown(Activity splash) {
        // Any child in the splash container is taken as the ad being shown.
        return ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0;
    }

    @Before
    public void setUp() throws IOException {
        server = serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coldStart() {
        Activity splash = app.launch();
        assertTrue(splash instanceof SplashActivity);
        // The first dialog shown is the consent dialog, and consent turns true only with the
        // click.
        assertTrue(app.newDialogs().get(0).startsWith("LoginPolicyDialog"));
        assertFalse(GameSDK.INSTANCE().isAgreePrivacy());
        assertTrue(app.click("同意"));
        assertTrue(GameSDK.INSTANCE().isAgreePrivacy());
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 60_000));

        // After the device register call, a user id is stored. The login token is kept under both
        // TOKEN and sp_app_token_key, and the /login/token body carries the user id.
        String userId = JHMMKVUtils.getKVString("USER_ID", "");
        assertNotEquals("", userId);
        assertTrue(received(server, "com.box.juhe.api.equipment.register"));
        String token = JHMMKVUtils.getKVString("TOKEN", "");
        assertNotEquals("", token);
        assertEquals(token, JHMMKVUtils.getKVString("sp_app_token_key", ""));
        assertTrue(server.received().stream().anyMatch(r -> r[0].equals("/login/token") && r[1].contains(userId)));
        // Placement ids are the ones the local server answered for each ad position.
        assertEquals("b_splash_1", TopOnManager.getTopOnPlacement("splash").getPlacementId());
        assertEquals("b_reward_1", TopOnManager.getTopOnPlacement("reward_rewardvideo1").getPlacementId());
        assertTrue(received(server, "/acs/baseinfo"));
        assertTrue(adShown(splash));
        // The splash finishes after its ad, and only these two activities were started.
        assertTrue(splash.isFinishing());
        assertEquals(List.of("SplashActivity", "MainActivity"), app.newActivities());
    }

    @Test
    public void hotStart() {
        Activity splash = play(app);
        Activity main = app.current();
        // Drains the cold start's activities, so later checks see only new ones.
        app.newActivities();
        // Drives the lifecycle calls by hand, as the app would receive them.
        Instrumentation android = new Instrumentation();
        android.callActivityOnStop(splash); // Android stops the finished splash
        SPActivityLifecycleCallbacks callbacks = ReflectionHelpers.getStaticField(SPActivityLifecycleCallbacks.class, "instance");
        // Back within 10 s: no splash.
        android.callActivityOnStop(main);
        android.callActivityOnStart(main);
        app.run(2_000);
        assertEquals(List.of(), app.newActivities());
        // Back after 11 s in the background (System.currentTimeMillis, so the stop time is moved back).
        android.callActivityOnStop(main);
        // The callbacks read the wall clock, so the stop time is moved 11 s back instead of
        // running app time.
        ReflectionHelpers.setField(callbacks, "appBackgroundTime", System.currentTimeMillis() - 11_000);
        android.callActivityOnStart(main);
        // Waits up to 30 s of app time for a new SplashActivity that is already finishing.
        assertTrue(app.runUntil(() -> app.current() instanceof SplashActivity && app.current().isFinishing(), 30_000));
        Activity resume = app.current();
        assertTrue(resume.getIntent().getBooleanExtra("isResumeSplash", false));
        assertTrue(adShown(resume));
        app.run(2_000);
        assertEquals(List.of("SplashActivity"), app.newActivities());
    }
}

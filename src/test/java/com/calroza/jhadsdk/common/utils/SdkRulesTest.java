/*
 * Checks four rules of the common utilities, using the shared test base to move time and to read
 * back what reached the server. The rules are MainMessageHandler's per-key timeouts, and the
 * activity stack kept by ActivityManager and ActivityUtil as Robolectric activities are set up,
 * finished and destroyed. The third is the capture of ad material from an activity's intent and
 * its later report after a reward video show. The last is the failure callback of the ad group
 * request.
 */
package com.calroza.jhadsdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;

import com.calroza.jhadsdk.SdkTestBase;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.interfaces.ICallbackListener;
import com.calroza.jhadsdk.common.net.JHADInfoNetUtils;
import com.calroza.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class SdkRulesTest extends SdkTestBase {

    @Test
    public void messageHandlerTimesOutUnlessDone() {
        MainMessageHandler handler = MainMessageHandler.get();
        String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
        // Key a is due to time out at 1000 ms of driver time and then records "a".
        handler.handleActionStart(a, 1000, () -> calls.add("a"));
        handler.handleActionStart(a, 1000, () -> calls.add("again")); // pending: ignored
        handler.handleActionStart(b, 1000, () -> calls.add("b"));
        // Marking b done before its 1000 ms pass cancels its timeout, so "b" is never recorded.
        handler.handleMessageDone(b);
        driver.run(750);
        assertTrue(calls.isEmpty());
        assertTrue(driver.runUntil(() -> !calls.isEmpty(), 1000));
        // Another 500 ms with no new entry shows that a never got a second timer and that b's
        // timer is gone.
        driver.run(500);
        assertEquals(List.of("a"), calls);
        // done, then started again: the first timeout no longer fires
        String c = "c" + System.nanoTime();
        // c starts at 0, is marked done at 500 and restarts at once, so only the new deadline near
        // 1500 may fire. At 1250 the list is unchanged although the first deadline of 1000 has
        // passed.
        handler.handleActionStart(c, 1000, () -> calls.add("c"));
        driver.run(500);
        handler.handleMessageDone(c);
        handler.handleActionStart(c, 1000, () -> calls.add("C"));
        driver.run(750);
        assertEquals(List.of("a"), calls);
        assertTrue(driver.runUntil(() -> calls.size() > 1, 1000));
        assertEquals(List.of("a", "C"), calls);
    }

    @Test
    public void activityStacksFollowLifecycle() {
        // The no-argument get must return the same instance that the Context overload made.
        assertSame(BackgroundAppManager.get((Context) app), BackgroundAppManager.get());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(ListActivity.class).setup().get();
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        // A stack created after the three activities still lists them in creation order, so it
        // reads state shared across instances rather than its own.
        ActivityManager stack = new ActivityManager();
        assertEquals(List.of(a, b, c.get()), new ArrayList<>(stack));
        c.get().finish();
        // A finishing activity no longer counts as current, even before it is destroyed; only
        // destroy removes c from the stack.
        assertSame(b, ActivityUtil.currentActivity());
        c.destroy();
        assertEquals(List.of(a, b), new ArrayList<>(stack));
        assertEquals(List.of(b), stack.subList(1, 2));
        // get(Class) finds the ListActivity. add(null) is refused, and an index past the end gives
        // null instead of throwing.
        assertSame(b, stack.get(ListActivity.class));
        assertSame(a, stack.firstElement());
        assertFalse(stack.add(null));
        assertNull(stack.get(2));
        // ListActivity extends Activity yet is finished here, so finishOtherAll keeps only
        // activities whose class is exactly the one given.
        stack.finishOtherAll(Activity.class);
        assertTrue(b.isFinishing());
        assertEquals(List.of(a), new ArrayList<>(stack));
        stack.finishAll();
        assertTrue(a.isFinishing() && stack.isEmpty() && ActivityUtil.currentActivity() == null);
    }

    @Test
    public void materialCapturedThenReportedAfterCsjShow() {
        init();
        // The first ad activity carries JSON material with title t1. The second, opened right
        // after, falls inside the 5 s window, so t2 must never reach the server.
        Activity ad = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("multi_process_materialmeta", "{\"title\":\"t1\"}")).setup().get();
        // a second ad activity within 5 s is not captured
        Robolectric.buildActivity(Activity.class, new Intent().putExtra("multi_process_materialmeta", "t2")).setup();
        TopOnATRewardVideoAd video = new TopOnATRewardVideoAd(ad, "reward_rewardvideo1");
        video.load(null);
        idle(0);
        assertEquals(1, video.show(ad, null));
        // The material is not posted within 4.5 s of the show. Once it is, a further second adds
        // no second body, so t1 goes once and t2 never.
        driver.run(4_500);
        assertTrue(bodies("/acs/material/fksg").isEmpty());
        await("/acs/material/fksg", "platform", "csj", "locationCode", "reward_rewardvideo1", "ecpm", "12.5",
                "sourceType", "rewardvideo", "data", "~t1");
        driver.run(1_000);
        assertEquals(1, bodies("/acs/material/fksg").size());
    }

    @Test
    public void groupInfoGarbageAnswerFails() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers HTTP 200 with res_code 1 but
        // with data that is a bare string.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", e -> {
            byte[] body = "{\"res_code\":1,\"data\":\"garbage\"}".getBytes();
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        bad.start();
        // Pointing the ACS domain key at this server sends getADGroupInfo's request to it; the
        // listener must report callbackFail and nothing else within 10 s.
        JHMMKVUtils.setKVValue(ACSHostConfig.SP_ACS_INTERFACE_DOMAIN, "http://127.0.0.1:" + bad.getAddress().getPort());
        JHADInfoNetUtils.getADGroupInfo(rec(ICallbackListener.class));
        assertTrue(driver.runUntil(() -> !calls.isEmpty(), 10_000));
        bad.stop(0);
        assertEquals(List.of("callbackFail"), calls);
    }
}

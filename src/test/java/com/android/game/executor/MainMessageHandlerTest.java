/*
 * Tests the action timeouts of MainMessageHandler. A started action fails through its callback
 * once its time passes, unless it is marked done first. A second start of a pending id is ignored.
 * Once ended, an id can start again with a new time.
 */
package com.android.game.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMessageHandlerTest {
    private final StringBuilder failed = new StringBuilder();
    private MainMessageHandler handler;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(MainMessageHandler.class, "sInstance", null);
        handler = MainMessageHandler.getInstance();
    }

    private IActionCallback cb(String id) {
        return () -> failed.append(id);
    }

    /** Moves app time on and lets the handler's own thread run what is due. */
    private String after(long ms) {
        // Moving the main looper advances the shared app clock; the handler's own looper is then
        // idled to run what has become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Handler h = ReflectionHelpers.getField(handler, "handler");
        shadowOf(h.getLooper()).idle();
        return failed.toString();
    }

    @Test
    public void timeoutFailsActionUnlessDoneFirst() {
        handler.handleActionStart("a", 1000, cb("a"));
        // Ignored while a is pending: x never fires, though its 100 ms pass first.
        handler.handleActionStart("a", 100, cb("x"));
        handler.handleActionStart("b", 1000, cb("b"));
        assertEquals("", after(999));
        handler.handleActionDone("b");
        assertEquals("a", after(1));
        // a can start again once it has failed.
        handler.handleActionStart("a", 500, cb("A"));
        assertEquals("a", after(499));
        assertEquals("aA", after(1));
        handler.handleActionStart("c", 300, cb("c"));
        after(200);
        handler.handleActionDone("c");
        // Restarted at 200 ms, so it is due at 500, not at 300.
        handler.handleActionStart("c", 300, cb("C"));
        assertEquals("aA", after(299));
        assertEquals("aAC", after(1));
    }
}

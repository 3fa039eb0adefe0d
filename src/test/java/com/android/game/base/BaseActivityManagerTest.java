/*
 * Tests of BaseActivityManager as a list. Null elements are turned away, and out-of-range or empty
 * arguments answer null or false and leave the list unchanged. Every instance, like ActivityUtil,
 * sees the same stack.
 */
package com.android.game.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.game.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityManagerTest {
    private final BaseActivityManager stack = new BaseActivityManager();
    private final Activity a = Robolectric.buildActivity(Activity.class).get();
    private final Activity b = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() {
        // The stack is shared, so whatever earlier tests left is cleared first.
        stack.clear();
        stack.add(a);
        stack.add(b);
    }

    @Test
    public void nullsRejectedAndStackShared() {
        assertFalse(stack.add(null));
        stack.add(0, null);
        assertNull(stack.set(0, null));
        assertFalse(stack.remove(null));
        assertEquals(-1, stack.indexOf(null));
        assertEquals(-1, stack.lastIndexOf(null));
        assertNull(stack.toArray((Object[]) null));
        // A new instance holds the same two activities.
        assertEquals(List.of(a, b), new BaseActivityManager());
        // currentActivity is the last one added and falls back as activities are removed, down to
        // null.
        assertSame(b, ActivityUtil.currentActivity());
        ActivityUtil.removeActivity(b);
        assertSame(a, ActivityUtil.currentActivity());
        ActivityUtil.removeActivity(a);
        assertNull(ActivityUtil.currentActivity());
    }

    @Test
    public void boundsAndEmptyCollectionsAnswerWithoutChange() {
        assertNull(stack.get(2));
        assertNull(stack.remove(2));
        assertNull(stack.subList(2, 2));
        // A range past the end gives null, not an exception.
        assertNull(stack.subList(0, 3));
        assertEquals(List.of(b), stack.subList(1, 2));
        assertTrue(stack.containsAll(List.of()));
        assertFalse(stack.addAll(List.of()));
        assertFalse(stack.addAll(0, null));
        assertFalse(stack.removeAll(List.of()));
        assertEquals(List.of(a, b), stack);
    }
}

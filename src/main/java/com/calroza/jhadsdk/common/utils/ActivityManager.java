/*
 * Finishes, looks up or drops activities held on the stack it shares with BaseActivityManager.
 * Class-based matching goes through isEquals, which compares simple names only. Two classes with
 * the same simple name in different packages are therefore treated as one. Removal while scanning
 * is done through the stack's own iterator, which avoids ConcurrentModificationException, and null
 * entries are skipped.
 */
package com.calroza.jhadsdk.common.utils;

import android.app.Activity;

import java.util.Iterator;

public class ActivityManager extends BaseActivityManager {
    /**
     * Removes every occurrence of this instance from the stack. The activity is finished even when
     * it was not on the stack.
     */
    public void finish(Activity activity) {
        if (activity == null) return;
        Iterator<Activity> it = iterator();
        while (it.hasNext()) {
            Activity item = it.next();
            if (item == null) continue;
            if (item.equals(activity)) it.remove();
        }
        activity.finish();
    }

    /**
     * Removes and finishes each activity whose class matches, not only the first one.
     */
    public void finish(Class<? extends Activity> cls) {
        Iterator<Activity> it = iterator();
        while (it.hasNext()) {
            Activity item = it.next();
            if (item == null) continue;
            if (isEquals(item.getClass(), cls)) {
                it.remove();
                item.finish();
            }
        }
    }

    /**
     * The for-each only reads; clear runs after the loop, because clearing inside it would break
     * the iteration.
     */
    public void finishAll() {
        for (Activity activity : this) {
            if (activity == null) continue;
            activity.finish();
        }
        clear();
    }
    /**
     * Removes and finishes every activity except those matching cls; matching ones stay on the
     * stack untouched.
     */
    public void finishOtherAll(Class<? extends Activity> cls) {

        Iterator<Activity> it = iterator();
        while (it.hasNext()) {
            Activity item = it.next();
            if (item == null) continue;
            if (isEquals(item.getClass(), cls)) continue;
            it.remove();
            item.finish();

        }
    }

    /**
     * Returns index 0, the activity added earliest; lastElement returns the one added most
     * recently.
     */
    public Activity firstElement() {
        if (isEmpty()) return null;
        return getActivityStack().firstElement();
    }

    /**
     * Returns the first match in stack order, from oldest to newest, or null if none matches.
     */
    public <T extends Activity> T get(Class<T> cls) {
        if (isEmpty()) return null;
        for (Activity item : this) {
            if (item == null) continue;
            if (isEquals(item.getClass(), cls)) {
                return (T) item;
            }
        }
        return null;
    }

    public boolean isContains(Class<? extends Activity> cls) {
        for (Activity item : this) {
            if (item == null) continue;
            if (isEquals(item.getClass(), cls)) {
                return true;
            }
        }
        return false;
    }

    public Activity lastElement() {
        if (isEmpty()) return null;
        return getActivityStack().lastElement();
    }

    /**
     * Drops matching entries from the stack without finishing them.
     */
    public void remove(Class<? extends Activity> cls) {
        Iterator<Activity> it = iterator();
        while (it.hasNext()) {
            Activity item = it.next();
            if (item == null) continue;
            if (!isEquals(item.getClass(), cls)) continue;
            it.remove();
        }
    }

    /**
     * A null class on either side never matches.
     */
    public static boolean isEquals(Class<?> c1, Class<?> c2) {
        if (c1 == null || c2 == null) return false;
        String n1 = c1.getSimpleName();
        String n2 = c2.getSimpleName();
        return n1.equals(n2);
    }
}

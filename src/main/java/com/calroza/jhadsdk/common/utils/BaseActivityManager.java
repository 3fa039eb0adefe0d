/*
 * Implements List<Activity> by forwarding every call to one static Stack, so all instances,
 * including ActivityManager, read and write the same activities. Collections here is a helper from
 * this package, not java.util.Collections, because that class is not imported. The stack is a
 * Vector, so single calls are synchronized, but its iterators are fail-fast. Changing the stack
 * other than through the iterator while iterating therefore throws
 * ConcurrentModificationException.
 */
package com.calroza.jhadsdk.common.utils;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * List view over one static Stack shared by all instances. Null elements and null or empty
 * collections to add or remove are rejected by returning false, null or -1 instead of throwing.
 */
public class BaseActivityManager implements List<Activity> {
    /**
     * Public and mutable, so code can also change the stack directly, bypassing the null guards
     * below.
     */
    public static final Stack<Activity> activityStack = new Stack<>();

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    @Override
    public void add(int index, Activity element) {
        // A null element is dropped silently, since this method returns nothing.
        if (element == null) return;
        activityStack.add(index, element);
    }

    @Override
    public boolean add(Activity element) {
        if (element == null) return false;
        return activityStack.add(element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Activity> c) {
        if (Collections.isEmpty(c)) return false;
        return activityStack.addAll(index, c);
    }

    @Override
    public boolean addAll(Collection<? extends Activity> c) {
        if (Collections.isEmpty(c)) return false;
        return activityStack.addAll(c);
    }

    @Override
    public void clear() {
        activityStack.clear();
    }

    @Override
    public boolean contains(Object o) {
        return Collections.isContains(activityStack, o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        if (c == null) return false;
        return activityStack.containsAll(c);
    }

    @Override
    public Activity get(int index) {
        // Only indexes at or past the end return null; a negative index still throws from the
        // Stack.
        if (index >= size()) return null;
        return activityStack.get(index);
    }

    @Override
    public int indexOf(Object o) {
        if (o == null) return -1;
        return activityStack.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return Collections.isEmpty(activityStack);
    }

    @Override
    public Iterator<Activity> iterator() {
        return activityStack.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o == null) return -1;
        return activityStack.lastIndexOf(o);
    }

    @Override
    public ListIterator<Activity> listIterator() {
        return activityStack.listIterator();
    }

    @Override
    public ListIterator<Activity> listIterator(int index) {
        // This index has no guard, so an out-of-range value throws.
        return activityStack.listIterator(index);
    }

    @Override
    public Activity remove(int index) {
        // As with get, only indexes at or past the end are guarded.
        if (index >= size()) return null;
        return activityStack.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        if (o == null) return false;
        return activityStack.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        if (Collections.isEmpty(c)) return false;
        return activityStack.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        // A null collection removes nothing and returns false; an empty one clears the stack.
        if (c == null) return false;
        return activityStack.retainAll(c);
    }

    @Override
    public Activity set(int index, Activity element) {
        // A null element leaves the slot unchanged and returns null instead of the replaced
        // element.
        if (element == null) return null;
        return activityStack.set(index, element);
    }

    @Override
    public int size() {
        return activityStack.size();
    }

    @Override
    public List<Activity> subList(int fromIndex, int toIndex) {
        // A bound past the end, or a fromIndex equal to size, returns null instead of throwing.
        if (fromIndex >= size() || toIndex > size()) return null;
        return activityStack.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return activityStack.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        // A null array is returned as null rather than filled.
        if (a == null) return a;
        return activityStack.toArray(a);
    }
}

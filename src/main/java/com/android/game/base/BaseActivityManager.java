/*
 * Presents one static Stack of activities as a List. Every instance reads and writes the same
 * stack, and getActivityStack hands out that same object. Most methods pass straight through to
 * the stack but soften edge cases. Null activities are refused on add, set and remove. get and
 * remove return null, instead of throwing, for an index at or past size. subList returns null for
 * bounds past the end. A negative index is still passed on to the Stack, which throws.
 */
package com.android.game.base;

import android.app.Activity;

import com.android.game.utils.Collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class BaseActivityManager implements List<Activity> {

    @Override
    public int size() {
        return activityStack.size();
    }

    @Override
    public boolean isEmpty() {
        return Collections.isEmpty(activityStack);
    }

    @Override
    public boolean contains(Object o) {
        return Collections.isContains(activityStack, o);
    }


    @Override
    public Iterator<Activity> iterator() {
        return activityStack.iterator();
    }

    @Override
    public Object[] toArray() {
        return activityStack.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        // A null array gives back null instead of the exception Stack.toArray would throw.
        return a != null ? activityStack.toArray(a) : a;
    }

    @Override
    public boolean add(Activity activity) {
        // Only null is refused. The same activity can be added twice, and remove(Object) then
        // drops only the first occurrence.
        return activity == null ? false : activityStack.add(activity);
    }

    @Override
    public boolean remove(Object o) {
        return o == null ? false : activityStack.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // A null collection gives false; an empty one gives true, as List.containsAll does.
        return collection == null ? false : activityStack.containsAll(collection);
    }

    @Override
    public boolean addAll(Collection<? extends Activity> collection) {
        // Returns false without touching the stack whenever Collections.isEmpty reports the input
        // empty.
        return Collections.isEmpty(collection) ? false : activityStack.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Activity> collection) {
        return Collections.isEmpty(collection) ? false : activityStack.addAll(index, collection);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return Collections.isEmpty(collection) ? false : activityStack.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        // A null collection changes nothing and gives false; an empty one clears the stack.
        return collection == null ? false : activityStack.retainAll(collection);
    }

    @Override
    public void clear() {
        activityStack.clear();
    }

    @Override
    public Activity get(int index) {
        // With size 3, get(3) gives null, while get(-1) reaches Stack.get and throws.
        return index >= size() ? null : activityStack.get(index);
    }

    @Override
    public Activity set(int index, Activity activity) {
        // A null activity leaves the slot unchanged and returns null. An out-of-range index still
        // throws from Stack.set.
        return activity == null ? null : activityStack.set(index, activity);
    }

    @Override
    public void add(int index, Activity activity) {
        if (activity == null) {
            return;
        }

        activityStack.add(index, activity);
    }

    @Override
    public Activity remove(int index) {
        return index >= size() ? null : activityStack.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        // The add methods never store null, so a null lookup answers -1 without searching.
        return o == null ? -1 : activityStack.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return o == null ? -1: activityStack.lastIndexOf(o);
    }

    @Override
    public ListIterator<Activity> listIterator() {
        return activityStack.listIterator();
    }

    @Override
    public ListIterator<Activity> listIterator(int index) {
        return activityStack.listIterator(index);
    }

    @Override
    public List<Activity> subList(int fromIndex, int toIndex) {
        // Returns null rather than throwing when a bound is past the end; fromIndex equal to size
        // also yields null.
        return (fromIndex < size() && toIndex <= size()) ? activityStack.subList(fromIndex, toIndex) : null;
    }

    /**
     * Returns the live shared stack, not a copy. Changes made through it skip the null checks
     * above.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Static, so one stack exists per class loader and is shared by all instances. Stack extends
     * Vector, so each single call is synchronized, but a sequence of calls is not.
     */
    protected static final Stack<Activity> activityStack = new Stack<>();
}

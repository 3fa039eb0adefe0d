package com.calroza.jhadsdk.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shared thread pools of daemon threads.
 */
public class DefaultExecutorSupplier {
    private static final DefaultExecutorSupplier instance = new DefaultExecutorSupplier();
    /**
     * Network requests, blocking RPCs and polling loops; several threads, so one long task does
     * not hold up the others.
     */
    private final Executor backgroundTasks = Executors.newFixedThreadPool(4, factory("jh-background"));
    private final Executor lightWeightBackgroundTasks = Executors.newFixedThreadPool(2, factory("jh-light"));

    public static DefaultExecutorSupplier getInstance() {
        return instance;
    }

    public Executor forBackgroundTasks() {
        return backgroundTasks;
    }

    public Executor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }

    private static ThreadFactory factory(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}

/*
 * Runs delayed timeouts for named actions on a dedicated background thread. A caller registers a
 * name, a delay and a callback through handleActionStart. If handleMessageDone is not called for
 * that name before the delay ends, onMessageFailed runs on that thread and the entry is removed.
 * The singleton's map and handler hold the pending actions for all callers.
 */
package com.calroza.jhadsdk.common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步消息处理类
 * 1,处理广告加载的超时情况，监听广告启动后回调
 */
public class MainMessageHandler {
    /**
     * A delay in milliseconds for handleActionStart, here 20 seconds.
     */
    public static final long OUT_OF_DATE_20000 = 20000L;
    private Handler handler = null;
    private static final int MSG_TIME_OUT = 1;
    private static final String ACTION_NAME = "action_name";
    private static volatile MainMessageHandler sInstance;
    /**
     * Pending actions by name; an entry lives from handleActionStart until the timeout fires or
     * handleMessageDone removes it.
     */
    private ConcurrentHashMap<String, IMessageCallback> iMessageMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking on the volatile field means only one handler thread is created, even
     * when first called from several threads at once.
     */
    public static MainMessageHandler get() {
        if (sInstance == null) {
            synchronized (MainMessageHandler.class) {
                if (sInstance == null) {
                    sInstance = new MainMessageHandler();
                }
            }
        }
        return sInstance;
    }

    private MainMessageHandler() {
        HandlerThread handlerThread = new HandlerThread("iMessage");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);

            }
        };
    }

    /**
     * 处理消息
     */
    private void handleMsg(Message msg) {
        try {
            Bundle bundle = msg.getData();
            String actionName = bundle.getString(ACTION_NAME);
            if (msg.what == MSG_TIME_OUT) {
                // Anything thrown here is caught below and discarded; after onMessageFailed the
                // entry is dropped, so the name can be started again.
                IMessageCallback iMessageCallback = iMessageMap.get(actionName);
                iMessageCallback.onMessageFailed();
                handleMessageDone(actionName);
            }

        } catch (Throwable throwable) {
        }
    }

    public void handleActionStart(String actionName, long time, IMessageCallback iMessageCallback) {
        // While a name is pending, a second start is ignored and the first callback and delay stay
        // in effect.
        if (!iMessageMap.containsKey(actionName)) {
            iMessageMap.put(actionName, iMessageCallback);
            Message message = Message.obtain();
            message.what = MSG_TIME_OUT;
            // Setting the callback as obj lets handleMessageDone cancel this message by object;
            // one callback instance shared by two names would have both timeouts cancelled.
            message.obj = iMessageCallback;
            Bundle bundle = new Bundle();
            bundle.putString(ACTION_NAME, actionName);
            message.setData(bundle);
            handler.sendMessageDelayed(message, time);
        }
    }

    /**
     * Drops the callback and cancels its queued timeout.
     */
    public void handleMessageDone(String key) {
        IMessageCallback iMessageCallback = iMessageMap.remove(key);
        // An unknown or already finished name leaves nothing to cancel.
        if (iMessageCallback != null) {
            handler.removeMessages(MSG_TIME_OUT, iMessageCallback);
        }
    }


}

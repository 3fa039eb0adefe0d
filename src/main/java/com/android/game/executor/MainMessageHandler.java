/*
 * Runs per-name timeouts. handleActionStart stores a callback under a name and posts a delayed
 * message on a private HandlerThread, and handleActionDone removes the callback and cancels that
 * message. If the delay ends first, the worker thread calls onActionFailed and then clears the
 * entry itself. The name-to-callback map is shared by caller threads and the worker thread, and
 * each name holds at most one pending timeout.
 */
package com.android.game.executor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class MainMessageHandler {
    private static final int MSG_TIME_OUT = 0x1;
    private static final int MSG_ACTION_DONE = 0x3;
    private static final String ACTION_NAME = "action_name";
    private static volatile MainMessageHandler sInstance;
    private Handler handler;


    public static final long OUT_OF_DATE_3333=3333;
    public static final long OUT_OF_DATE_30000=1000*30;
    public static final long OUT_OF_DATE_4444=4444;


    /**
     * A concurrent map is used because starts and completions come from caller threads while
     * timeouts are handled on the actionMsg thread.
     */
    private ConcurrentHashMap<String, IActionCallback> map = new ConcurrentHashMap<>();

    private MainMessageHandler() {
        HandlerThread thread = new HandlerThread("actionMsg");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
    }

    public static MainMessageHandler getInstance() {
        if (sInstance == null) {
            synchronized (MainMessageHandler.class) {
                if (sInstance == null) {
                    sInstance = new MainMessageHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any exception is swallowed.
     */
    private void handleMsg(Message msg) {
        try {
            String name = msg.getData().getString(ACTION_NAME);
            switch (msg.what) {
                case MSG_TIME_OUT:
                    // Looks the callback up by name, not through msg.obj; if the entry is already
                    // gone, the call on null throws and the catch below drops it.
                    IActionCallback outTimeCallback = map.get(name);
                    outTimeCallback.onActionFailed();
                    handleActionDone(name);
                    break;
            }
        }catch (Throwable e){

        }
    }

    /**
     * Marking an action done removes its callback and cancels its pending timeout, so a later start
     * of the same name gets its own full timeout.
     */
    public void handleActionDone(String name) {
        IActionCallback callback = map.remove(name);
        if (callback != null) {
            // Cancels by matching msg.obj against this callback object, which handleActionStart
            // stored on the message.
            handler.removeMessages(MSG_TIME_OUT, callback);
        }
    }

    public void handleActionStart(String name, long timeOut, IActionCallback callback) {
        // A second start under a name that is still pending is ignored, which keeps the first
        // callback and its original deadline.
        if (!map.containsKey(name)) {
            map.put(name, callback);
            Message message = Message.obtain();
            message.what = MSG_TIME_OUT;
            message.obj = callback;
            Bundle bundle = new Bundle();
            bundle.putString(ACTION_NAME, name);
            message.setData(bundle);
            handler.sendMessageDelayed(message, timeOut);
        }
    }
}

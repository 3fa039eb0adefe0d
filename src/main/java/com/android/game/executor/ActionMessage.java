package com.android.game.executor;

import android.os.Message;

/**
 * Builds handler messages from the shared pool; the target is set by the handler that sends it.
 */
public class ActionMessage {
    public static Message obtainMessage(int what, Object obj) {
        // Message.obtain reuses a pooled message, so the caller must not keep it after sending.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}

/*
 * Callback run when a timed action is not marked done before its delay ends.
 */
package com.android.game.executor;

public interface IActionCallback {
    void onActionFailed();
}

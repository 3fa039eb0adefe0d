/*
 * Reports a video ad's failure, display and close, with the close carrying the reward flag.
 */
package com.android.game.listener;

import com.anythink.core.api.ATAdInfo;

public interface JKVideoAdCallback {
    void onVideoAdFailed(String errCode, String errMsg);

    void onVideoAdShow();

    void onVideoAdClose(ATAdInfo atAdInfo, boolean isRecvReward);
}

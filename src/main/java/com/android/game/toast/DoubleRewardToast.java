package com.android.game.toast;

/**
 * The hint shown when a rewarded video starts from the game's reward flow.
 */
public class DoubleRewardToast {
    public static void showRewardToast() {
        // This goes through ToastUtils, so nothing shows until ToastUtils.init has stored the
        // Application.
        ToastUtils.showShort("看完视频，奖励翻倍！");
    }
}

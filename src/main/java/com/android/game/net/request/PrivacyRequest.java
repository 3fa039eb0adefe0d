/*
 * Sends the BaseRequest fields plus one firstopen int, which stays 0 unless setFirstopen is
 * called.
 */
package com.android.game.net.request;

// 隐私政策
public class PrivacyRequest extends BaseRequest {
    //是否首次打开：是 1，不是 0
    private int firstopen;

    public int getFirstopen() {
        return firstopen;
    }

    public void setFirstopen(int firstopen) {
        this.firstopen = firstopen;
    }
}

/*
 * Mutable holder that bundles an Activity, a message text and a boolean flag so the three can be
 * passed around as one object; the fields are read and written only through their plain getters
 * and setters.
 */
package com.android.game.entity;

import android.app.Activity;

public class DialogEntity {
    private Activity activity;
    private String msgDesc; // 弹窗提示内容
    private boolean isFenghao; // 是否被封号

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }


    public boolean isFenghao() {
        return isFenghao;
    }

    public void setFenghao(boolean fenghao) {
        isFenghao = fenghao;
    }
}

/*
 * Pairs a parent ViewGroup with a child View so both can be handed around as one object; neither
 * setter checks its argument, and both fields start null.
 */
package com.android.game.entity;

import android.view.View;
import android.view.ViewGroup;

public class ViewEntity {
    private ViewGroup inviteParent;
    private View inviteChild;

    public ViewGroup getInviteParent() {
        return inviteParent;
    }

    public void setInviteParent(ViewGroup inviteParent) {
        this.inviteParent = inviteParent;
    }

    public View getInviteChild() {
        return inviteChild;
    }

    public void setInviteChild(View inviteChild) {
        this.inviteChild = inviteChild;
    }
}

/*
 * Plain carrier of three strings, qqkey, qqgroup and qqmsg, each with a getter and setter and no
 * checks, so any of them may be null until set.
 */
package com.android.game.entity;

public class QQEvent {
    private String qqkey;
    private String qqgroup;
    private String qqmsg;

    public String getQqkey() {
        return qqkey;
    }

    public void setQqkey(String qqkey) {
        this.qqkey = qqkey;
    }

    public String getQqgroup() {
        return qqgroup;
    }

    public void setQqgroup(String qqgroup) {
        this.qqgroup = qqgroup;
    }

    public String getQqmsg() {
        return qqmsg;
    }

    public void setQqmsg(String qqmsg) {
        this.qqmsg = qqmsg;
    }
}

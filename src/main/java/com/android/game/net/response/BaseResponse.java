/*
 * Holds the reply fields shared by the response types that extend it: a numeric ret_code, the
 * ret_action and message strings, and a block of safs-related fields. Getters and setters are
 * plain and keep no rule between fields.
 */
package com.android.game.net.response;

import java.util.List;

public class BaseResponse {
    /**
     * Being a primitive int, ret_code reads 0 when never set, so a caller cannot tell an absent
     * code from an explicit 0; has_max behaves the same way.
     */
    private int ret_code;
    private String ret_action;
    private String msg_code;
    private String msg_desc;


    //safs
    private String safs_data;
    /**
     * Unlike the int fields, safs is a reference and stays null until set. The getter hands back
     * the stored list itself, so changes made through it show in this object.
     */
    private List<Integer> safs;
    private String ret_cpi;
    private int has_max;
    private String open_toast;

    public String getSafs_data() {
        return safs_data;
    }

    public void setSafs_data(String safs_data) {
        this.safs_data = safs_data;
    }

    public List<Integer> getSafs() {
        return safs;
    }

    public void setSafs(List<Integer> safs) {
        this.safs = safs;
    }

    public String getRet_cpi() {
        return ret_cpi;
    }

    public void setRet_cpi(String ret_cpi) {
        this.ret_cpi = ret_cpi;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_action() {
        return ret_action;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public int getHas_max() {
        return has_max;
    }

    public void setHas_max(int has_max) {
        this.has_max = has_max;
    }

    public String getOpen_toast() {
        return open_toast;
    }

    public void setOpen_toast(String open_toast) {
        this.open_toast = open_toast;
    }
}

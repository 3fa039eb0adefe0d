/*
 * Holds a reply that does not extend BaseResponse. Its code field is res_code rather than
 * ret_code, and its payload sits in data as a single String. The nested RiskData type repeats the
 * five safs-related fields of BaseResponse. Nothing in this class converts data into a RiskData,
 * so that step lies with the caller.
 */
package com.android.game.net.response;

import java.util.List;

public class RiskResponse {

    /**
     * res_code is an int and reads 0 when unset.
     */
    private int res_code;
    private String ret_action;
    private String msg_desc;

    private String data;

    public int getRes_code() {
        return res_code;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public String getRet_action() {
        return ret_action;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
    /**
     * Being a static nested class, RiskData can be created without a RiskResponse instance. Its
     * safs list stays null until set, while has_max defaults to 0.
     */
    public static class RiskData{
        private String ret_cpi;
        private List<Integer> safs;
        private String safs_data;
        private int has_max;
        private String open_toast;

        public String getRet_cpi() {
            return ret_cpi;
        }

        public void setRet_cpi(String ret_cpi) {
            this.ret_cpi = ret_cpi;
        }

        public List<Integer> getSafs() {
            return safs;
        }

        public void setSafs(List<Integer> safs) {
            this.safs = safs;
        }

        public String getSafs_data() {
            return safs_data;
        }

        public void setSafs_data(String safs_data) {
            this.safs_data = safs_data;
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

}

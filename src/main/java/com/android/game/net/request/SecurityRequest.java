/*
 * Security-check request body. On top of the BaseRequest fields it carries a scene code, a
 * safs_data string and the aliCode, aliSession and aliSign values. Every field has a getter and
 * setter and starts null, except aliCode, which starts at 0.
 */
package com.android.game.net.request;

public class SecurityRequest extends BaseRequest {
    //阿里智匠认证
    private String scene_code;//用户scene_code
    private String safs_data;
    private int aliCode;
    private String aliSession;
    private String aliSign;


    public String getSafs_data() {
        return safs_data;
    }

    public void setSafs_data(String safs_data) {
        this.safs_data = safs_data;
    }

    public String getScene_code() {
        return scene_code;
    }

    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }

    public int getAliCode() {
        return aliCode;
    }

    public void setAliCode(int aliCode) {
        this.aliCode = aliCode;
    }

    public String getAliSession() {
        return aliSession;
    }

    public void setAliSession(String aliSession) {
        this.aliSession = aliSession;
    }

    public String getAliSign() {
        return aliSign;
    }

    public void setAliSign(String aliSign) {
        this.aliSign = aliSign;
    }
}

/*
 * Adds gps_info, initFlag, sim, operator and the inviting user's code to the BaseRequest fields;
 * callers set these, and they start null or 0. The login token is not a field here but comes from
 * BaseRequest, which reads it from MMKV when the object is built.
 */
package com.android.game.net.request;

// 使用token登录的Request
public class TokenLoginRequest extends BaseRequest {
    private String gps_info; // 经纬度
    private int initFlag;
    private String sim;
    private String operator;//运营商名称
    private String upUsercode;//上级用户code

    public String getUpUsercode() {
        return upUsercode;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }

    public int getInitFlag() {
        return initFlag;
    }

    public void setInitFlag(int initFlag) {
        this.initFlag = initFlag;
    }

    public String getGps_info() {
        return gps_info;
    }

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}

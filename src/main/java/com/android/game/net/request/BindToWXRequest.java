/*
 * WeChat binding request body. It carries the wxappid, wxcode and postion strings and the inviting
 * user's code, all null until set, on top of the BaseRequest fields.
 */
package com.android.game.net.request;

public class BindToWXRequest extends BaseRequest {
    private String wxappid;
    private String wxcode;
    private String postion;
    private String upUsercode; // 上级用户的邀请码

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getUpUsercode() {
        return upUsercode;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }
}

/*
 * Extends BaseResponse with two strings, bindUserNick and bindHeaderImg, which stay null until
 * set. Nothing in it refers to WxBindRequest.
 */
package com.android.game.net.response;

public class WxBindResponse extends BaseResponse {
    private String bindUserNick;
    private String bindHeaderImg;

    public String getBindUserNick() {
        return bindUserNick;
    }

    public void setBindUserNick(String bindUserNick) {
        this.bindUserNick = bindUserNick;
    }

    public String getBindHeaderImg() {
        return bindHeaderImg;
    }

    public void setBindHeaderImg(String bindHeaderImg) {
        this.bindHeaderImg = bindHeaderImg;
    }
}

/*
 * A read-only view of the share reply. The five poster strings sit beside the base reply fields,
 * have only getters, and stay null when their key is missing from the reply.
 */
package com.android.game.net.response;

/**
 * Reply of /share/info; the fields are top-level keys of the reply.
 */
public class ShareInfoResponse extends BaseResponse {
    private String userimage;
    private String qrcode;
    private String usercode;
    private String welcome;
    private String username;

    public String getUserimage() {
        return userimage;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getWelcome() {
        return welcome;
    }

    public String getUsername() {
        return username;
    }
}

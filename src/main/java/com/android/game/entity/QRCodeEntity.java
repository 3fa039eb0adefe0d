/*
 * A plain changeable holder for the invite poster's five strings, each with its own getter and
 * setter. Every field is null until it is set. It uses the same five field names as
 * ShareInfoResponse.
 */
package com.android.game.entity;

/**
 * What the invite poster shows: QR image URL, avatar URL, invite code, name and welcome line.
 */
public class QRCodeEntity {
    private String qrcode;
    private String usercode;
    private String userimage;
    private String welcome;
    private String username;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

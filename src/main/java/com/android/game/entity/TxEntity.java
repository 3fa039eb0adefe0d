package com.android.game.entity;

/**
 * A withdrawal: the amount id (wid) and the withdrawal type, as the game passes them.
 */
public class TxEntity {
    /**
     * Both are kept as strings, as passed. They stay null until set, and nothing parses or checks
     * them.
     */
    private String wid;
    private String type;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

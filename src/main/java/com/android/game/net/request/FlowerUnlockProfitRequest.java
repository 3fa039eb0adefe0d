package com.android.game.net.request;

/**
 * Ad reward request for unlocking a flower, identified by id and type.
 */
public class FlowerUnlockProfitRequest extends MPassProfitRequest {

    /**
     * Kept as strings as the game passes them. Both stay null until set, beside
     * MPassProfitRequest's own fields.
     */
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

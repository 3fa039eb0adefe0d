/*
 * Ad profit request that adds only a groundId string, null until set, to the MPassProfitRequest
 * fields.
 */
package com.android.game.net.request;

public class GroundUnlockProfitRequest extends MPassProfitRequest {

    private String groundId;//场景id

    public String getGroundId() {
        return groundId;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }


}

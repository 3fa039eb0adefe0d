package com.android.game.net.request;

/**
 * Ad reward request for an NPC gift: the gift type and the video flag.
 */
public class NPCGiftRequest extends MPassProfitRequest {

    /**
     * Both are primitive ints, so an unset field is sent as 0 rather than left out.
     */
    private int type;
    private int video;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}

/*
 * Base for the ad profit requests. It adds ad source type, eCPM, media id and ad uuid to the
 * BaseRequest fields, each with a getter and setter.
 */
package com.android.game.net.request;

public class MPassProfitRequest extends BaseRequest {

    //广告源类型
    private String adv_sourcetype;
    //ecpm
    private float ecpm;
    //媒体id
    private String adv_media;
    //广告uuid
    private String adv_uuid;


    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }


    public void setEcpm(String ecpm) {
        try {
            // Parses text eCPM; null or unparsable input prints the stack trace and keeps the
            // previous value, which is 0 on a new object. Example: "12.5" gives 12.5f.
            this.ecpm = Float.parseFloat(ecpm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getAdv_uuid() {
        return adv_uuid;
    }

    public void setAdv_uuid(String adv_uuid) {
        this.adv_uuid = adv_uuid;
    }

    public String getAdv_sourcetype() {
        return adv_sourcetype;
    }

    public void setAdv_sourcetype(String adv_sourcetype) {
        this.adv_sourcetype = adv_sourcetype;
    }

    public String getAdv_media() {
        return adv_media;
    }

    public void setAdv_media(String adv_media) {
        this.adv_media = adv_media;
    }
}

/*
 * Profit request that adds a data string, an ad request id and an integer block_num to the
 * inherited ad and client fields; these start null or 0 until set.
 */
package com.android.game.net.request;

public class AnswerProfitRequest extends MPassProfitRequest {

     private String data;
     private String adv_requestid;
     private int block_num;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAdv_requestid() {
        return adv_requestid;
    }

    public void setAdv_requestid(String adv_requestid) {
        this.adv_requestid = adv_requestid;
    }

    public int getBlock_num() {
        return block_num;
    }

    public void setBlock_num(int block_num) {
        this.block_num = block_num;
    }
}

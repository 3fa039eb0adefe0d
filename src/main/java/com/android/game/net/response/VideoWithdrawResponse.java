/*
 * Extends BaseResponse with profit_amount, coin_amount and coin_msg, all held as Strings. The
 * amounts are therefore not parsed or rounded here and stay null when absent. Each getter returns
 * the stored value unchanged.
 */
package com.android.game.net.response;

public class VideoWithdrawResponse extends BaseResponse {

    private String profit_amount;
    private String coin_amount;
    private String coin_msg;
    public String getProfit_amount() {
        return profit_amount;
    }

    public void setProfit_amount(String profit_amount) {
        this.profit_amount = profit_amount;
    }

    public String getCoin_amount() {
        return coin_amount;
    }

    public void setCoin_amount(String coin_amount) {
        this.coin_amount = coin_amount;
    }

    public String getCoin_msg() {
        return coin_msg;
    }

    public void setCoin_msg(String coin_msg) {
        this.coin_msg = coin_msg;
    }
}

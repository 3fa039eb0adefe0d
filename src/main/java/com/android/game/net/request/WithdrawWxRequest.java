/*
 * Withdrawal request carrying an amountid and a type string, both null until set, along with the
 * BaseRequest fields.
 */
package com.android.game.net.request;

public class WithdrawWxRequest extends BaseRequest {

    private String amountid;
    private String type;

    public String getAmountid() {
        return amountid;
    }

    public void setAmountid(String amountid) {
        this.amountid = amountid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

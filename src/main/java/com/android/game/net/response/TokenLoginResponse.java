/*
 * Extends BaseResponse with the values of a login reply: user id, code, name and picture, a token,
 * novice reward fields, two qq values, a wx-binding flag, an ab-test flag and the client ip. Three
 * fields are declared before their accessors and the rest after, which Java allows because field
 * order inside a class does not affect access. All setters store values unchanged.
 */
package com.android.game.net.response;

public class TokenLoginResponse extends BaseResponse {

    /**
     * abtest_interstitial, bindwx and is_novice are ints that read 0 when not set, so an absent
     * value and an explicit 0 look the same.
     */
    private int abtest_interstitial;

    private int bindwx;

    private String client_ip;

    public int getBindwx() {
        return bindwx;
    }

    public void setBindwx(int bindwx) {
        this.bindwx = bindwx;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public int getAbtest_interstitial() {
        return abtest_interstitial;
    }

    public void setAbtest_interstitial(int abtest_interstitial) {
        this.abtest_interstitial = abtest_interstitial;
    }

    private String userid;
    private String usercode;
    private String username;
    private String userpic;
    /**
     * token is only stored here; nothing in this class saves it or passes it elsewhere.
     */
    private String token;
    private int is_novice;
    private String novice_resultid;
    private String novice_location_code;
    /**
     * novice_amount is kept as a String, so this class neither rounds nor parses it. A caller that
     * needs a number must parse it and handle a null or badly formed value.
     */
    private String novice_amount;
    private String qqKf;//qq客服
    private String qqkey;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_novice() {
        return is_novice;
    }

    public void setIs_novice(int is_novice) {
        this.is_novice = is_novice;
    }

    public String getNovice_resultid() {
        return novice_resultid;
    }

    public void setNovice_resultid(String novice_resultid) {
        this.novice_resultid = novice_resultid;
    }

    public String getNovice_location_code() {
        return novice_location_code;
    }

    public void setNovice_location_code(String novice_location_code) {
        this.novice_location_code = novice_location_code;
    }

    public String getNovice_amount() {
        return novice_amount;
    }

    public void setNovice_amount(String novice_amount) {
        this.novice_amount = novice_amount;
    }

    public String getQqKf() {
        return qqKf;
    }

    public void setQqKf(String qqKf) {
        this.qqKf = qqKf;
    }

    public String getQqkey() {
        return qqkey;
    }

    public void setQqkey(String qqkey) {
        this.qqkey = qqkey;
    }
}

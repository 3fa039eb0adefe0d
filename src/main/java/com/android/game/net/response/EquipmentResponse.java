/*
 * Extends BaseResponse with per-device setup data: four flags held as ints, agreement and URL
 * strings, an equipment id, a register date and time held as longs, an ad channel, an ip and a
 * user picture. The class only stores values and checks no ranges or links between fields. Its
 * toString renders only the fields declared here.
 */
package com.android.game.net.response;

public class EquipmentResponse extends BaseResponse {

    /**
     * showProtocol, showPermissions, isReal and isAudit are ints that read 0 when never set. The
     * class gives no meaning to any particular value, so the caller decides how each flag is read.
     */
    private int showProtocol;
    private int showPermissions;
    private int isReal;
    private String protocolUrl;
    private String serviceAgreementUrl;
    private String userOffProtocol;
    private String userAgreement;

    private int isAudit;

    private String equipmentid;

    /**
     * Both long fields default to 0 when unset. The class does not say which unit or epoch they
     * use, so any conversion to a date is left to the caller.
     */
    private long registerDate;

    private long registerTime;

    private String adChannel;

    private String userFriendUrl;

    private String ip;

    private String userPic;


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserFriendUrl() {
        return userFriendUrl;
    }

    public void setUserFriendUrl(String userFriendUrl) {
        this.userFriendUrl = userFriendUrl;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }


    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getShowProtocol() {
        return showProtocol;
    }

    public void setShowProtocol(int showProtocol) {
        this.showProtocol = showProtocol;
    }

    public int getShowPermissions() {
        return showPermissions;
    }

    public void setShowPermissions(int showPermissions) {
        this.showPermissions = showPermissions;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setServiceAgreementUrl(String serviceAgreementUrl) {
        this.serviceAgreementUrl = serviceAgreementUrl;
    }

    public String getUserOffProtocol() {
        return userOffProtocol;
    }

    public void setUserOffProtocol(String userOffProtocol) {
        this.userOffProtocol = userOffProtocol;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    @Override
    public String toString() {
        // Only fields of this class appear, so inherited values such as ret_code and msg_desc are
        // left out. A null string field still prints inside single quotes; for example, an unset
        // userPic gives userPic='null'. Ints and longs print as plain numbers, such as isAudit=0
        // when unset.
        return "EquipmentResponse{" +
                "showProtocol=" + showProtocol +
                ", showPermissions=" + showPermissions +
                ", isReal=" + isReal +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", serviceAgreementUrl='" + serviceAgreementUrl + '\'' +
                ", userOffProtocol='" + userOffProtocol + '\'' +
                ", userAgreement='" + userAgreement + '\'' +
                ", isAudit=" + isAudit +
                ", equipmentid='" + equipmentid + '\'' +
                ", registerDate=" + registerDate +
                ", registerTime=" + registerTime +
                ", adChannel='" + adChannel + '\'' +
                ", userFriendUrl='" + userFriendUrl + '\'' +
                ", ip='" + ip + '\'' +
                ", userPic='" + userPic + '\'' +
                '}';
    }
}

/*
 * Builds a device-description request on top of BaseRequest. Most values are read once from MMKV
 * at construction, with zero, empty or "wifi" defaults. Three come from GameSDK and one from
 * Build, and the rest are fixed literals such as umid "-1", isroot 0 and iswx 1. Nothing here
 * measures the device, so the MMKV keys must already be written for real values to appear. Only
 * smid and oaid have setters; every other field is fixed once the object exists.
 */
package com.android.game.net.request;

import android.os.Build;

import com.android.game.GameSDK;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

public class EquipmentRequest extends BaseRequest {

    //推广id（开发者将点击跳转链接中的推广id即umid参数值对应的字段）
    private String umid = "-1";
    //是否点击广告进入App（含开屏、信息流和激励视频等）:0-不是 1-是
    private int launch = 0;
    /**
     * Taken from GameSDK when the object is built, and setSmid can replace it afterwards.
     */
    private String smid = GameSDK.INSTANCE().getSMID();
    // 广告软件SDK版本，见SDK对接文档
    private int adsdk = 1022;
    //安卓手机android-id
    private String androidid = JHMMKVUtils.getKVString("androidid", "");
    //上一次安裝App的绝对时间戳
    private long appinstalltime = JHMMKVUtils.getKVLong("appinstalltime", 0);
    //上一次更新App的绝对时间戳
    private long appupdatetime = JHMMKVUtils.getKVLong("appupdatetime", 0);
    //是否支持后台应用，-1是不支持后台区；0是支持后台区
    private int backstage = -1;
    //系统启动时间，即开机时间
    private long boottime = JHMMKVUtils.getKVLong("boottime", 0);
    /*设备屏幕分辨率(像素)设备屏幕分辨率: widthxheight（widthxheight）。
     * dewidth：int 类型，单位 px  deheight: int类型  单位 px */
    private String dedensity = JHMMKVUtils.getKVString("dedensity", "");
    /**
     * Pixel height read as an integer with 0 as the default; it pairs with dewidth below.
     */
    private int deheight = JHMMKVUtils.getKVInteger("deheight", 0);
    /**
     * Integer read with 0 as the default; no unit or range is applied here.
     */
    private int electric = JHMMKVUtils.getKVInteger("electric", 0);
    //设备偏移的x轴
    private String deviationx = String.valueOf(0);
    //设备偏移的y轴
    private String deviationy = String.valueOf(0);
    //设备偏移的z轴
    private String deviationz = String.valueOf(0);
    /**
     * A fixed "-1" literal that no setter or MMKV read changes.
     */
    private String deviceid = "-1";
    //分辨率，详见上面 dedensity 描述
    private int dewidth = JHMMKVUtils.getKVInteger("dewidth", 0);
    //是否开启adb通道,0:关闭 1:打开
    private int enableadb = JHMMKVUtils.getKVInteger("enableadb", 0);
    /**
     * Copied from GameSDK.getOpenTimes() at construction and not changed afterwards.
     */
    private int firstopen = GameSDK.INSTANCE().getOpenTimes();
    /**
     * imei and imsi are always sent as empty strings.
     */
    private String imei = "";
    private String imsi = "";
    //是否有开启无障碍权限 0没有开启， 1是开启了
    private int isaccessibility = 0;
    /**
     * Like electric and simstatus, this is read once from MMKV with 0 as the default.
     */
    private int ischarging = JHMMKVUtils.getKVInteger("ischarging", 0);
    //是否打开定位
    private int islocation = 0;
    //是否是ROOT过的手机 ：0-没有 ：1-是
    private int isroot = 0;
    //是否已安装微信
    private int iswx = 1;
    //手机系统语言
    private String language = "zh";
    /**
     * latitude and longitude are fixed empty strings with no setters.
     */
    private String latitude = "";
    //是否安装动态壁纸 0不是，1 是
    private int livewall = 0;
    private String longitude = "";
    private String lv = "V0";
    /**
     * Read from MMKV with an empty default, separately from wifimac below.
     */
    private String mac = JHMMKVUtils.getKVString("mac", "");
    /**
     * Unlike the other MMKV strings, this one defaults to "wifi" rather than "".
     */
    private String network = JHMMKVUtils.getKVString("network", "wifi");
    /**
     * Copied from GameSDK at construction; setOaid can overwrite it.
     */
    private String oaid = GameSDK.INSTANCE().getOAID();
    private String osrom = JHMMKVUtils.getKVString("osrom", "");
    //设备制造商
    private String manufacturer = Build.MANUFACTURER;
    //序列号
    private String serial = JHMMKVUtils.getKVString("serial", "");
    //SIM卡设备号
    private String sim = JHMMKVUtils.getKVString("sim", "");
    private int simstatus = JHMMKVUtils.getKVInteger("simstatus", 0);
    //wifi的mac地址
    private String wifimac = JHMMKVUtils.getKVString("wifimac", "");
    //wifi名称
    private String wifiname = JHMMKVUtils.getKVString("wifiname", "");
    //无线是否启用代理 1 启用，0 没启用
    private int wifiproxy = JHMMKVUtils.getKVInteger("wifiproxy", 0);


    public String getUmid() {
        return umid;
    }

    public int getLaunch() {
        return launch;
    }

    public String getSmid() {
        return smid;
    }

    public int getAdsdk() {
        return adsdk;
    }

    public String getAndroidid() {
        return androidid;
    }

    public long getAppinstalltime() {
        return appinstalltime;
    }

    public long getAppupdatetime() {
        return appupdatetime;
    }

    public int getBackstage() {
        return backstage;
    }

    public long getBoottime() {
        return boottime;
    }

    public String getDedensity() {
        return dedensity;
    }

    public int getDeheight() {
        return deheight;
    }

    public int getElectric() {
        return electric;
    }

    public String getDeviationx() {
        return deviationx;
    }

    public String getDeviationy() {
        return deviationy;
    }

    public String getDeviationz() {
        return deviationz;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getDewidth() {
        return dewidth;
    }

    public int getEnableadb() {
        return enableadb;
    }

    public int getFirstopen() {
        return firstopen;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getIsaccessibility() {
        return isaccessibility;
    }

    public int getIscharging() {
        return ischarging;
    }

    public int getIslocation() {
        return islocation;
    }

    public int getIsroot() {
        return isroot;
    }

    public int getIswx() {
        return iswx;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * setSmid and setOaid are the only setters here, letting the values GameSDK returned at
     * construction be replaced afterwards.
     */
    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLivewall() {
        return livewall;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLv() {
        return lv;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsrom() {
        return osrom;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSerial() {
        return serial;
    }

    public String getSim() {
        return sim;
    }

    public int getSimstatus() {
        return simstatus;
    }

    public String getWifimac() {
        return wifimac;
    }

    public String getWifiname() {
        return wifiname;
    }

    public int getWifiproxy() {
        return wifiproxy;
    }
}

/*
 * Holds API path constants and resolves the host they are joined to. getDomain returns the domain
 * stored in MMKV under SP_APP_INTERFACE_DOMAIN, passing getStaticFinalDomain as the default. That
 * method picks one of two fixed domains from a stored environment number.
 */
package com.android.game.net;

import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

public class AppURL {
    public static final int defaultEnvironment = 0;
    public static final String SP_APP_STATIC_FINAL_DOMAIN = "sp_app_static_final_domain";
    public static final String SP_APP_INTERFACE_DOMAIN = "sp_app_interface_domain";
    public static final String STATIC_FINAL_DOMIN_RELEASE = "https://release.example";
    public static final String STATIC_FINAL_DOMIN_TEST = "https://release.example";
    public static final String STATIC_FINAL_DOMIN_ONLY = "https://only.example";
    // 登录
    public static final String LOGIN_WX = "/login/wx";
    //初始化接口
    public static String VIDEO_EQUIPMENT_INITADV = "/equipment/initadv";
    //微信信息绑定
    public static final String USERINFO_BINDWX = "/userinfo/bindWx";
    public static String LOGIN_TOKEN = "/login/token";
    //获取配置信息
    public static String APP_INFO = "/app/info";
    public static String SHARE_INFO = "/share/info";
    public static String HC_OPEN_PROFIT = "/hc/open/profit";
    //阿里智匠认证
    public static final String USERINFO_SAFV1 = "/userinfo/safV1";
    //好友信息
    public static String USER_FRIEND_LIST = "/user/friend/list";



    public static String getStaticFinalDomain() {
        // Only a stored value of 2 selects STATIC_FINAL_DOMIN_ONLY; 0, which is passed as the
        // default, 1 or any other number gives the release domain.
        if (JHMMKVUtils.getKVInteger(SP_APP_STATIC_FINAL_DOMAIN, defaultEnvironment)==2) {
            return STATIC_FINAL_DOMIN_ONLY;
        } else {
            return STATIC_FINAL_DOMIN_RELEASE;
        }
    }


    public static String getHOST() {
        return getDomain();
    }

    public static String getDomain() {
        // The stored interface domain is read with the environment-based static domain passed as
        // its default.
        return JHMMKVUtils.getKVString(SP_APP_INTERFACE_DOMAIN, getStaticFinalDomain());
    }
}

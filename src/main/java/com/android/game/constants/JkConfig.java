/*
 * String keys grouped by topic: user and account state, QR invite data, policy URLs, a debug flag,
 * channel names, device attributes, session tokens, ad and app info, QQ fields and assorted
 * settings. Most values are their own constant name, but the channel names and lv are not.
 * Comparisons are case-sensitive, so keys that differ only in case stay distinct.
 */
package com.android.game.constants;

public class JkConfig {
    /**
     * Uppercase keys whose values repeat the constant name. Renaming a constant leaves its stored
     * string unchanged, but editing the string breaks the link to any data already saved under the
     * old key.
     */
    public static final String USER_ID = "USER_ID";
    public static final String HAS_MAX_DAY = "HAS_MAX_DAY";
    public static final String REG_DATE = "REG_DATE";
    /**
     * Four lowercase keys sit among the uppercase ones. Their values are their lowercase names.
     */
    public static final String wxbind = "wxbind";
    public static final String login = "login";
    public static final String register = "register";
    public static final String withdrawal = "withdrawal";
    public static final String AMOUNT = "AMOUNT";
    public static final String WX_CODE = "WX_CODE";
    public static final String WX_NAME = "WX_NAME";
    public static final String WX_HEAD = "WX_HEAD";
    public static final String CLIENT_IP = "CLIENT_IP";
    public static final String USER_PIC = "USER_PIC";
    public static final String SMID = "SMID";
    public static final String OAID = "OAID";
    public static final String TOKEN = "TOKEN";
    public static final String INIT_FLAG = "INIT_FLAG";
    public static final String IS_REAL_NAME = "IS_REAL_NAME";
    public static final String IS_IDCARD_PASSED = "IS_IDCARD_PASSED";
    public static final String IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY";
    public static final String FRIEND_URL = "FRIEND_URL";
    public static final String OPEN_TIMES = "OPEN_TIMES";
    public static final String SECURITY = "SECURITY";

    /**
     * Keys for QR invite data, a toast switch, SAFS_DATA and the registration time. REG_TIME and
     * REG_DATE are separate keys.
     */
    public static final String QR_CODE_URL = "QR_CODE_URL";
    public static final String QR_FILE_NAME = "QR_FILE_NAME";
    public static final String QR_INVITE_CODE = "QR_INVITE_CODE";
    public static final String QR_WEIXIN_NAME = "QR_WEIXIN_NAME";
    public static final String OPEN_TOAST = "OPEN_TOAST";
    public static final String SAFS_DATA = "SAFS_DATA";
    public static final String REG_TIME = "REG_TIME";

    /**
     * Keys under which the privacy policy and user agreement URLs are kept, not the URLs
     * themselves.
     */
    public static final String SP_PRIVACY_URL = "SP_PRIVACY_URL";
    public static final String SP_USER_AGREEMENT_URL = "SP_USER_AGREEMENT_URL";

    /**
     * Key name for the debug switch, separate from BuildConfig.DEBUG, which is fixed at build
     * time.
     */
    public final static String DEBUG_MODE = "DEBUG_MODE";

    /**
     * Lowercase channel names, unlike their constant names. In this build CHN_TOUTIAO equals
     * BuildConfig.FLAVOR and UM_CH_CODE, and App passes FLAVOR to GameConfig as the channel, so
     * channel checks against these constants match on the exact string.
     */
    public final static String CHN_TOUTIAO = "toutiao";
    public final static String CHN_HUAWEI = "huawei";
    public final static String CHN_KUAISHOU = "kuaishou";
    public final static String CHN_OPPO = "oppo";
    public final static String CHN_VIVO = "vivo";
    public final static String CHN_XIAOMI = "xiaomi";
    public final static String CHN_SUBCHANNEL = "subchannel";

    /**
     * Device and environment attribute keys, in lowercase. Each value except lv equals its
     * constant name. channel here and CHANNEL below are different keys, because the comparison is
     * case-sensitive.
     */
    public static final String appupdatetime = "appupdatetime";
    public static final String appinstalltime = "appinstalltime";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String network = "network";
    public static final String channel = "channel";
    public static final String activity = "activity";
    public static final String backstage = "backstage";
    public static final String deheight = "deheight";
    public static final String dewidth = "dewidth";
    public static final String enableadb = "enableadb";
    public static final String serial = "serial";
    public static final String boottime = "boottime";
    public static final String osversion = "osversion";
    public static final String dedensity = "dedensity";
    public static final String androidid = "androidid";
    public static final String randomid = "randomid";
    public static final String mac = "mac";
    public static final String wifimac = "wifimac";
    public static final String wifiname = "wifiname";
    public static final String wifiproxy = "wifiproxy";
    /**
     * The one key in this group whose value is not its own name.
     */
    public static final String lv = "V3";
    public static final String simstatus = "simstatus";
    public static final String operator = "operator";
    public static final String language = "language";
    public static final String os = "os";
    public static final String islocation = "islocation";
    public static final String electric = "electric";
    public static final String ischarging = "ischarging";
    public static final String osrom = "osrom";
    public static final String deviceid = "deviceid";
    public static final String sim = "sim";
    public static final String deviationx = "deviationx";
    public static final String deviationy = "deviationy";

    /**
     * Three keys for session values. Their values repeat the constant names.
     */
    public static final String ALI_DEVICE_TOKEN = "ALI_DEVICE_TOKEN";
    public static final String ALI_SESSION_CODE = "ALI_SESSION_CODE";
    public static final String ALI_SESSION_SESSION = "ALI_SESSION_SESSION";

    /**
     * Keys for ad view heights and app identity values. APPCODE is a separate key from the
     * SYSTEM_NAME value that App passes to appCode.
     */
    public static final String NATIVE_HEIGHT = "NATIVE_HEIGHT";
    public static final String BANNER_HEIGHT = "BANNER_HEIGHT";
    public static final String AD_CHANNEL = "AD_CHANNEL";
    public static final String APP_NAME = "APP_NAME";
    public static final String APP_VERSION_CODE = "APP_VERSION_CODE";
    public static final String APP_VERSION_NAME = "APP_VERSION_NAME";
    public static final String CHANNEL = "CHANNEL";
    public static final String APPCODE = "APPCODE";

    /**
     * Four keys whose values repeat their QQ-prefixed names.
     */
    public static final String QQKEY = "QQKEY";
    public static final String QQMSG = "QQMSG";
    public static final String QQGROUP = "QQGROUP";
    public static final String QQSHOW = "QQSHOW";

    /**
     * Keys for assorted stored settings, such as the clipboard read, the ANSKY device id, the
     * interstitial test group, the ad interval, ad preloading and background music state.
     */
    public static final String READ_CLIP = "READ_CLIP";
    public static final String ANSKY_DEVICEID = "ANSKY_DEVICEID";
    public static final String ABTEST_Interstitial = "ABTEST_Interstitial";
    public static final String SP_AD_TIME_INTERVAL = "SP_AD_TIME_INTERVAL";
    public static final String SP_AD_IS_PRELOAD = "SP_AD_IS_PRELOAD";
    public static final String SP_BGM_STATE = "SP_BGM_STATE";

    /**
     * Two token keys whose values repeat their names.
     */
    public final static String VOLC_DEV_TOKEN = "VOLC_DEV_TOKEN";
    public final static String VOLC_BD_DID = "VOLC_BD_DID";
}

/*
 * Wraps the default MMKV store in static getters and setters that go through one lazily cached
 * instance. Besides plain typed values under caller keys, it keeps a parcelable InParApplication
 * under a fixed key, which getReqCommonInfo reads to build the common request map. It also keeps a
 * JSON list of the newest three eCPM strings, which saveMaxECPM writes and getECPMLast averages.
 */
package com.calroza.jhadsdk.common.utils;

import android.os.Build;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calroza.jhadsdk.acs.model.ResponseBaseinfoData;
import com.calroza.jhadsdk.core.JHADSdk;
import com.calroza.jhadsdk.core.model.InParApplication;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//全局缓存处理类
public class JHMMKVUtils {
    /**
     * Filled on the first getDefaultMMKV call, so MMKV has to be initialised before any method
     * here runs.
     */
    private static MMKV mmkv;
    private static final String fileName ="jh_ad_sp" ;

    public static MMKV getDefaultMMKV() {
        if (mmkv==null) {
            mmkv=MMKV.defaultMMKV();
        }
        return mmkv;
    }

    public static void clearKV() {
        getDefaultMMKV().clear();
    }
    public static void setKVValue(String key, String value) {
        getDefaultMMKV().encode(key,value);
    }
    public static void setKVValue(String key, int value) {
        getDefaultMMKV().encode(key,value);
    }
    public static void setKVValue(String key, long value) {
        getDefaultMMKV().encode(key,value);
    }
    public static void setKVValue(String key, float value) {
        getDefaultMMKV().encode(key,value);
    }
    public static void setKVValue(String key, boolean value) {
        getDefaultMMKV().encode(key,value);
    }

    /**
     * The second argument is the default returned when key holds no value; the other getKV methods
     * follow the same rule.
     */
    public static String getKVString(String key, String value) {
        return getDefaultMMKV().decodeString(key,value);
    }
    public static int getKVInteger(String key, int value) {
        return getDefaultMMKV().decodeInt(key,value);
    }
    public static long getKVLong(String key, long value) {
        return getDefaultMMKV().decodeLong(key,value);
    }
    public static float getKVFloat(String key, float value) {
        return getDefaultMMKV().decodeFloat(key,value);
    }
    public static boolean getKVBoolean(String key, boolean value) {
        return getDefaultMMKV().decodeBool(key,value);
    }

    public static void setKVObject(String key, Parcelable value) {
        getDefaultMMKV().encode(key,value);
    }
    /**
     * Reads back what setKVObject stored under the same key as this class; nothing stored gives
     * null.
     */
    public static ResponseBaseinfoData getKVBaseInfo(String key) {
        return getDefaultMMKV().decodeParcelable(key, ResponseBaseinfoData.class);
    }
    public static TopOnPlacement getKVTopOnPlacement(String key) {
        return getDefaultMMKV().decodeParcelable(key, TopOnPlacement.class);
    }
    /**
     * Uses the same fixed key that getInParApplication reads, so the two must change together.
     */
    public static void saveJHBaseInfo(InParApplication inParApplication) {
        getDefaultMMKV().encode("SP_IN_PAR_APPLICATION",inParApplication);
    }
    /**
     * Keeps the newest value first and at most three entries. With stored ["5","4","3"] and ecpm =
     * "6", the result is ["6","5","4"].
     */
    public static void saveMaxECPM(String ecpm ){
        // Gson returns null when no string is stored under the key, which the next check turns
        // into an empty list.
        ArrayList<String> ecpmList = new Gson().fromJson(MMKV.defaultMMKV().decodeString("SP_MAX_ECPM_LIST"), new TypeToken<ArrayList<String>>(){}.getType());
        if (ecpmList == null) {
            ecpmList = new ArrayList<>();
        }
        ecpmList.add(0, ecpm);
        ArrayList<String> latest = new ArrayList<>();
        // subList is only a view of ecpmList, so its entries are copied into a new list before
        // serialising.
        latest.addAll(ecpmList.size() > 3 ? ecpmList.subList(0, 3) : ecpmList);
        Gson gson = new Gson();
        String toJson = gson.toJson(latest);
        getDefaultMMKV().encode("SP_MAX_ECPM_LIST",toJson);
    }

    /**
     * 统计出最近3次的上报值的平均值
     */
    public static double getECPMLast() {
     String ecpmListJson= getDefaultMMKV().decodeString("SP_MAX_ECPM_LIST");
     // When JHCommonUtils.isEmpty judges the stored JSON empty this returns 0.0, while the
     // overload returns -1 for a null or empty list, such as a stored "[]".
     if (JHCommonUtils.isEmpty(ecpmListJson)) {
         return 0.0;
     }
     ArrayList<String> ecpmList=new Gson().fromJson(ecpmListJson,new TypeToken<ArrayList<String>>(){}.getType());
     return getECPMLast(ecpmList);
    }
    /**
     * Averages the strings as numbers: if formatDoubleFromStr turns ["6","5","4"] into 6, 5 and 4,
     * the sum 15 over 3 entries gives 5.0.
     */
    public static double getECPMLast(ArrayList<String> ecpmList) {
        if (ecpmList == null || ecpmList.size() <= 0) {
            return -1;
        } else {
            double sum = 0;
            for (String ecpm : ecpmList) {
                sum = sum + JHNumberFormatUtils.formatDoubleFromStr(ecpm);
            }
            return sum / ecpmList.size();
        }
    }

    /**
     * Never returns null: with nothing saved by saveJHBaseInfo, a new InParApplication with its
     * constructor's defaults is returned.
     */
    public static InParApplication getInParApplication() {
      InParApplication inParApplication= getDefaultMMKV().decodeParcelable("SP_IN_PAR_APPLICATION", InParApplication.class);
        if (inParApplication!=null) {
            return  inParApplication;
        }
        return new InParApplication();
    }

    /**
     * Builds a new map on each call from the saved InParApplication, device build fields, the SDK
     * version code and the stored request id, which defaults to "" when never set.
     */
    public static Map<String,Object> getReqCommonInfo() {
        InParApplication jhInfo = getInParApplication();
        Map<String, Object> reqCommonInfo = new HashMap<>();
        reqCommonInfo.put("registerTime", jhInfo.getRegisterTime());
        reqCommonInfo.put("channel", jhInfo.getChannel());
        reqCommonInfo.put("lv", jhInfo.getLv());
        reqCommonInfo.put("appCode",jhInfo.getAppCode());
        reqCommonInfo.put("userId", jhInfo.getUserId());
        reqCommonInfo.put("vc", jhInfo.getVc());
        reqCommonInfo.put("vn", jhInfo.getVn());
        reqCommonInfo.put("androidId", jhInfo.getAndroidId());
        reqCommonInfo.put("oaid", jhInfo.getOaid());
        // One timestamp serves both requestTime and the secret, so the two sent fields always
        // refer to the same moment.
        long currentTimeMillis=System.currentTimeMillis();
        reqCommonInfo.put("requestTime", currentTimeMillis);
        reqCommonInfo.put("secret", JHCommonUtils.getSecret(jhInfo.getRegisterTime(), jhInfo.getUserId(),jhInfo.getAppCode(), currentTimeMillis));
        reqCommonInfo.put("deVersion", "Android"+Build.VERSION.RELEASE);
        reqCommonInfo.put("adSdk", JHADSdk.getSDKVersionCode());
        reqCommonInfo.put("model", Build.MODEL);
        reqCommonInfo.put("brand",  Build.BRAND);
        reqCommonInfo.put("requestId", JHMMKVUtils.getKVString("sp_request_id",""));
        return reqCommonInfo;
    }

}

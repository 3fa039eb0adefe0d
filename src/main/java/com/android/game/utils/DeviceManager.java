/*
 * Gathers device facts into MMKV storage, then sends a device registration RPC and spreads the
 * reply's ids and links across GameSDK, the ad SDK and storage. init calls saveDeviceInfo first,
 * so the stored values are in place before the request bean is turned to JSON. The body is the
 * EquipmentRequest JSON, AES-encoded and set as the param of an MPAASProfitDataRequest. When the
 * RPC returns, GameSDK.handleBaseResponse receives its reply, even a null one, last of all,
 * together with an activity.
 */
package com.android.game.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.android.game.GameSDK;
import com.android.game.constants.JkConfig;
import com.android.game.net.request.EquipmentRequest;
import com.android.game.net.request.MPAASProfitDataRequest;
import com.android.game.net.response.EquipmentResponse;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.EquipmentRegisterPostReq;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.core.JHADSdk;
import com.mpaas.mgs.adapter.api.MPRpc;

/**
 * Stores the device facts that the request beans read, then registers the device and keeps what
 * the server answers. init blocks on the RPC, so it runs on the caller's (background) thread.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager INSTANCE() {
        return INSTANCE;
    }

    public void init(Context context) {
        saveDeviceInfo(context);

        MPAASProfitDataRequest data = new MPAASProfitDataRequest();
        data.setParam(AES.encodeData(GsonUtils.get().toJson(new EquipmentRequest()), "YOUR_AES_KEY_16B"));
        EquipmentRegisterPostReq req = new EquipmentRegisterPostReq();
        // The RPC request's body holds a fastjson object, so the Gson JSON of the wrapper is
        // parsed again into one.
        req._requestBody = JSONObject.parseObject(GsonUtils.get().toJson(data));
        // An exception thrown by the proxy leaves init at once, so the storage updates and
        // handleBaseResponse are both skipped.
        EquipmentResponse response = MPRpc.getRpcProxy(JuheApiClient.class).equipmentRegisterPost(req);
        JkLogger.e(String.valueOf(response));

        // ret_code 0 is the error branch, which handleBaseResponse deals with.
        if (response != null && response.getRet_code() != 0) {
            // The equipment id becomes the user id both in GameSDK and, through updateInParUserId,
            // in the ad SDK's parameters, so later requests from either side carry the same id.
            GameSDK.INSTANCE().updateUserId(response.getEquipmentid());
            GameSDK.INSTANCE().updateRegisterTime(response.getRegisterTime());
            GameSDK.INSTANCE().setClientIp(response.getIp());
            JHADSdk.updateInParUserId(response.getEquipmentid());
            // isAudit is stored as a boolean made from an int flag, where only 1 gives true.
            // SplashActivity reads it when it starts the ad SDK.
            JHMMKVUtils.setKVValue("isAudit", response.getIsAudit() == 1);
            JHMMKVUtils.setKVValue(JkConfig.AD_CHANNEL, response.getAdChannel());
            JHMMKVUtils.setKVValue(JkConfig.SP_PRIVACY_URL, response.getProtocolUrl());
            JHMMKVUtils.setKVValue(JkConfig.SP_USER_AGREEMENT_URL, response.getUserAgreement());
            JHMMKVUtils.setKVValue(JkConfig.FRIEND_URL, response.getUserFriendUrl());
            JHMMKVUtils.setKVValue(JkConfig.USER_PIC, response.getUserPic());
        }
        // When the context is not an activity, the topmost activity on the app's stack is used
        // instead, which is null if none is registered.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtil.currentActivity();
        GameSDK.INSTANCE().handleBaseResponse(activity, response);
    }

    /**
     * Values that need a permission the app does not hold are stored as "" or 0.
     */
    private void saveDeviceInfo(Context context) {
        ContentResolver cr = context.getContentResolver();
        String androidId = nz(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID));
        JHMMKVUtils.setKVValue(JkConfig.androidid, androidId);
        JHMMKVUtils.setKVValue("androidId", androidId); // the SDK's name for it

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        JHMMKVUtils.setKVValue(JkConfig.dewidth, dm.widthPixels);
        JHMMKVUtils.setKVValue(JkConfig.deheight, dm.heightPixels);
        // EquipmentRequest documents dedensity as the resolution "widthxheight".
        JHMMKVUtils.setKVValue(JkConfig.dedensity, dm.widthPixels + "x" + dm.heightPixels);

        // If the package lookup throws, neither install time is written, and storage keeps
        // whatever it held before.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JHMMKVUtils.setKVValue(JkConfig.appinstalltime, pi.firstInstallTime);
            JHMMKVUtils.setKVValue(JkConfig.appupdatetime, pi.lastUpdateTime);
        } catch (Exception ignored) {
        }
        // Gives the boot time in wall-clock milliseconds as now minus the time since boot. For
        // example, now at 1,000,000 with 400,000 elapsed gives 600,000.
        JHMMKVUtils.setKVValue(JkConfig.boottime, System.currentTimeMillis() - SystemClock.elapsedRealtime());

        // Registering a null receiver for the sticky battery broadcast just returns its last
        // intent. With no intent, every battery value falls back to 0.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // The percent is level times 100 divided by scale in integer math. For example, level 45
        // of scale 50 gives 90. A scale of zero or less stores 0 instead of dividing.
        JHMMKVUtils.setKVValue(JkConfig.electric, scale > 0 ? level * 100 / scale : 0);
        JHMMKVUtils.setKVValue(JkConfig.ischarging, status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0);

        JHMMKVUtils.setKVValue(JkConfig.enableadb, Settings.Global.getInt(cr, Settings.Global.ADB_ENABLED, 0));
        JHMMKVUtils.setKVValue(JkConfig.osrom, nz(Build.DISPLAY));
        JHMMKVUtils.setKVValue(JkConfig.serial, "");
        JHMMKVUtils.setKVValue(JkConfig.sim, "");

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JHMMKVUtils.setKVValue(JkConfig.simstatus, tm.getSimState());
        JHMMKVUtils.setKVValue(JkConfig.operator, nz(tm.getSimOperatorName()));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Stores "" when there is no active network, "wifi" for Wi-Fi, and otherwise the lowercase
        // type name, such as "mobile".
        String network = ni == null ? "" : ni.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : nz(ni.getTypeName()).toLowerCase();
        JHMMKVUtils.setKVValue(JkConfig.network, network);

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        JHMMKVUtils.setKVValue(JkConfig.mac, nz(wi.getMacAddress()));
        JHMMKVUtils.setKVValue(JkConfig.wifimac, nz(wi.getBSSID()));
        JHMMKVUtils.setKVValue(JkConfig.wifiname, nz(wi.getSSID()));
        JHMMKVUtils.setKVValue(JkConfig.wifiproxy, JKUtils.isEmpty(System.getProperty("http.proxyHost")) ? 0 : 1);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}

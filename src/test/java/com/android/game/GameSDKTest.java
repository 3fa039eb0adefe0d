/*
 * Robolectric tests of how GameSDK handles server answers, plus a few MainActivity and AppURL
 * helpers. setUp points the app at a fresh GameServer, registers a live activity, drops the SDK's
 * cached quick dialog and the MainMessageHandler singleton, initialises the SDK and resets the KV
 * values the tests read. handle feeds one built answer to either handleBaseResponse overload.
 * quickDialog and AppDriver read back what the app showed. safs drives the token jobs, whose
 * pending SECURITY action is watched through the handler's map.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.game.executor.MainMessageHandler;
import com.android.game.net.AppURL;
import com.android.game.net.response.BaseResponse;
import com.android.game.net.response.RiskResponse;
import com.android.game.ui.dialog.QuickDialog;
import com.android.game.utils.ActivityUtil;
import com.calroza.jhadsdk.common.utils.GsonUtils;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.common.utils.crypt.JHCryptAES;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    private static final String AD_ERROR = "if (window.onAdError != undefined) window.onAdError('-1')";
    /**
     * Emptied before every test and before each safs round, so a toast or token stored earlier
     * cannot satisfy a later assertion; safs reads the last three keys back.
     */
    private static final String[] KEYS = {"OPEN_TOAST", "SAFS_DATA", "ALI_DEVICE_TOKEN", "VOLC_DEV_TOKEN", "ANSKY_DEVICEID"};
    private final Application application = RuntimeEnvironment.getApplication();
    private final GameSDK sdk = GameSDK.INSTANCE();
    private final AppDriver app = new AppDriver();
    private GameServer server;
    private Activity activity;
    /**
     * The handler's own map of pending action ids, held by reference so safs can poll for the
     * SECURITY action.
     */
    private Map<String, ?> pending;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        server.start();
        // From here AppURL.getDomain returns server.url, so the SDK's requests reach this server
        // and are recorded there.
        server.pointAppAt();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.addActivity(activity);
        // Clears a dialog left by an earlier test, so quickDialog finds only one shown in this
        // test.
        ReflectionHelpers.setField(sdk, "quickDialog", null);
        ReflectionHelpers.setStaticField(MainMessageHandler.class, "sInstance", null);
        // Read after the reset, so it is the map of the instance that getInstance now returns.
        pending = ReflectionHelpers.getField(MainMessageHandler.getInstance(), "map");
        sdk.updateUserId("u1");
        sdk.setClientIp("127.0.0.1");
        sdk.init(application);
        for (String key : KEYS) {
            JHMMKVUtils.setKVValue(key, "");
        }
        // Zero means no limit day is stored; the daily-limit test expects that 0 to survive a
        // has_max 0 answer.
        JHMMKVUtils.setKVValue("HAS_MAX_DAY", 0L);
        JHMMKVUtils.setKVValue("ALI_SESSION_CODE", -1);
    }

    @After
    public void tearDown() {
        ActivityUtil.removeActivity(activity);
        server.stop();
    }

    /** One server answer: the RPC's JSON (RiskResponse, data AES) or a BaseResponse with data's fields. */
    private boolean handle(boolean risk, int code, String action, String msg, String data) {
        // On the risk path the answer carries res_code and AES-encoded data and goes in as a JSON
        // string. Otherwise data's own fields are merged into the top level and Gson turns the
        // whole into a BaseResponse. For example, handle(false, 0, "quick", "<b>加</b>群",
        // "{\"ret_cpi\":\"cpifalse\"}") sends
        // {"ret_action":"quick","msg_desc":"<b>加</b>群","ret_cpi":"cpifalse","ret_code":0}.
        JSONObject answer = new JSONObject();
        answer.put("ret_action", action);
        answer.put("msg_desc", msg);
        if (risk) {
            answer.put("res_code", code);
            answer.put("data", data == null ? null : JHCryptAES.encodeData(data, "YOUR_AES_KEY_16B"));
            return sdk.handleBaseResponse(answer.toJSONString());
        }
        if (data != null) {
            answer.putAll(JSON.parseObject(data));
        }
        // Put after the merge, so a ret_code inside data can never override code.
        answer.put("ret_code", code);
        return sdk.handleBaseResponse(activity, GsonUtils.get().fromJson(answer.toJSONString(), BaseResponse.class));
    }

    /** The quick dialog shown: its message and whether confirming ends the process (fenghao). */
    private String quickDialog() {
        // Runs the main looper's pending tasks, so a dialog shown from them is on screen before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        QuickDialog dialog = ReflectionHelpers.getField(sdk, "quickDialog");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Joins the message text with the fenghao value captured by the confirm listener, e.g.
        // "已封号 true"; HTML in msg_desc does not reach the text, so "<b>加</b>群" reads "加群".
        return ((TextView) dialog.findViewById(R.id.text_msg)).getText() + " "
                + ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "onListener"), "val$fenghao");
    }

    /**
     * The risk and plain paths must act alike. Every ret_action answer returns false. login and
     * restart show a dialog that does not end the process, while fenghao shows one that does.
     * quick also copies ret_cpi to the clipboard. An empty message or a null toast falls back to
     * "服务器异常".
     */
    @Test
    public void retActionsShowDialogToastOrCopyCpi() {
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        for (boolean risk : new boolean[]{true, false}) {
            assertFalse(handle(risk, 0, "login", "请重新登录", null));
            assertEquals("请重新登录 false", quickDialog());
            assertFalse(handle(risk, 0, "restart", "请重启", null));
            assertEquals("请重启 false", quickDialog());
            assertFalse(handle(risk, 0, "fenghao", "已封号", null));
            assertEquals("已封号 true", quickDialog());
            assertFalse(handle(risk, 0, "quick", "<b>加</b>群", "{\"ret_cpi\":\"cpi" + risk + "\"}"));
            assertEquals("加群 false", quickDialog());
            // The copied text carries the pass's risk flag (cpitrue, then cpifalse), so a clip
            // left by the first pass cannot pass the second.
            assertEquals("cpi" + risk, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(handle(risk, 0, "quick", "", null));
            assertEquals("服务器异常 false", quickDialog());
            assertFalse(handle(risk, 0, "toast", "稍后再试", null));
            assertFalse(handle(risk, 0, "toast", null, null));
            app.run(250);
            assertEquals(List.of("稍后再试", "服务器异常"), app.newToasts());
        }
    }

    /**
     * Null answers of either type return false, while a res_code 10000 or 7 answer whose data
     * cannot be decrypted still returns true. has_max 0 leaves HAS_MAX_DAY at 0. has_max 1 stores
     * today and open_toast, returning true on the risk path and false on the plain toast path.
     */
    @Test
    public void dailyLimitStoredAndMissingDataTolerated() {
        assertFalse(sdk.handleBaseResponse(activity, (RiskResponse) null));
        assertFalse(sdk.handleBaseResponse(activity, (BaseResponse) null));
        assertTrue(handle(true, 10000, null, null, "{\"has_max\":0,\"open_toast\":\"满\"}"));
        assertEquals(0L, JHMMKVUtils.getKVLong("HAS_MAX_DAY", 0L));
        RiskResponse unreadable = new RiskResponse();
        for (int code : new int[]{10000, 7}) {
            unreadable.setRes_code(code);
            unreadable.setData("not AES");
            assertTrue(sdk.handleBaseResponse(activity, unreadable));
        }
        assertTrue(handle(true, 10000, null, null, "{\"has_max\":1,\"open_toast\":\"明天再来\"}"));
        assertEquals("明天再来", JHMMKVUtils.getKVString("OPEN_TOAST", ""));
        assertEquals(JHCommonUtils.getToday(), JHMMKVUtils.getKVLong("HAS_MAX_DAY", 0L));
        JHMMKVUtils.setKVValue("HAS_MAX_DAY", 0L);
        assertFalse(handle(false, 0, "toast", "满了", "{\"has_max\":1,\"open_toast\":\"后天\"}"));
        assertEquals("后天", JHMMKVUtils.getKVString("OPEN_TOAST", ""));
        assertEquals(JHCommonUtils.getToday(), JHMMKVUtils.getKVLong("HAS_MAX_DAY", 0L));
    }

    /** Answers with the safs codes (res_code 5), waits (app time stands) for the token jobs; answers the tokens fetched. */
    private String safs(boolean risk, String codes) throws InterruptedException {
        for (String key : KEYS) {
            JHMMKVUtils.setKVValue(key, "");
        }
        // Ends any SECURITY action an earlier round left pending, so the poll below waits for the
        // one this answer starts.
        MainMessageHandler.getInstance().handleActionDone("SECURITY");
        assertTrue(handle(risk, 5, null, null, "{\"safs\":" + codes + ",\"safs_data\":\"d" + codes + "\"}"));
        assertEquals("d" + codes, JHMMKVUtils.getKVString("SAFS_DATA", ""));
        // The token jobs run off the main thread, so real time is slept (up to 500 × 10 ms = 5 s)
        // while app time stands still.
        for (int i = 0; i < 500 && !pending.containsKey("SECURITY"); i++) {
            Thread.sleep(10);
        }
        assertTrue(pending.containsKey("SECURITY"));
        String tokens = "";
        // Lists the first three letters of each key that got a value, always in the order ALI,
        // VOL, ANS: codes [3,1] give "ALIANS".
        for (String key : new String[]{"ALI_DEVICE_TOKEN", "VOLC_DEV_TOKEN", "ANSKY_DEVICEID"}) {
            tokens += JHMMKVUtils.getKVString(key, "").isEmpty() ? "" : key.substring(0, 3);
        }
        return tokens;
    }

    /**
     * An empty safs list still returns true but stores no safs_data. Code 1 fetches ALI, 2 fetches
     * VOL and 3 fetches ANS. Repeats count once, and only the first three codes are read, so
     * [2,2,2,1,3] fetches VOL alone.
     */
    @Test
    public void safsCodesPickTokensFromFirstThree() throws Exception {
        assertTrue(handle(true, 5, null, null, "{\"safs\":[],\"safs_data\":\"d\"}"));
        assertEquals("", JHMMKVUtils.getKVString("SAFS_DATA", ""));
        assertEquals("ALI", safs(true, "[1]"));
        assertEquals("ALIANS", safs(false, "[3,1]"));
        assertEquals("VOL", safs(true, "[2,2,2]"));
        assertEquals("VOL", safs(false, "[2,2,2,1,3]"));
    }

    private boolean safV1Posted() {
        return server.received().stream().anyMatch(r -> r[0].equals("/userinfo/safV1"));
    }

    /**
     * With code 3 alone, no safV1 post follows even after 5 s of app time, and the ANS id stays.
     * With codes 1 and 3, there is still no post after 4443 ms, but one comes within 3 s more,
     * carrying safs_data "d[1,3]", and the ANS id is cleared.
     */
    @Test
    public void securityPostsSafV1AfterTimeoutOnlyWithAliSession() throws Exception {
        assertEquals("ANS", safs(true, "[3]"));
        app.run(5000);
        assertFalse(safV1Posted());
        assertNotEquals("", JHMMKVUtils.getKVString("ANSKY_DEVICEID", ""));
        assertEquals("ALIANS", safs(true, "[1,3]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4443));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(safV1Posted());
        assertTrue(app.runUntil(this::safV1Posted, 3000));
        assertTrue(server.received().stream().anyMatch(r -> r[1].contains("d[1,3]")));
        assertEquals("", JHMMKVUtils.getKVString("ANSKY_DEVICEID", ""));
    }

    /**
     * With the server stopped, every RPC fails and shows one failure toast; the shown-toast list
     * keeps growing, so the waits use >0, >1 and >2. jinbibuzu sends no script, zhijielinghongbao
     * sends AD_ERROR, an argument that is not JSON sends AD_ERROR too, and drawCash calls
     * checkWithDrawCb with "null".
     */
    @Test
    public void failedRpcAndBadArgumentReportToGame() {
        server.stop();
        MainActivity.showVideoAd("jinbibuzu", "{}", 0);
        assertTrue(app.runUntil(() -> shadowOf(application).getShownToasts().size() > 0, 5000));
        app.run(250);
        assertEquals(List.of("请求失败，请稍后重试。"), app.newToasts());
        assertEquals(List.of(), app.newScripts());
        MainActivity.showVideoAd("zhijielinghongbao", "{}", 0);
        assertTrue(app.runUntil(() -> shadowOf(application).getShownToasts().size() > 1, 5000));
        app.run(250);
        assertEquals(List.of("请求失败，请稍后重试。"), app.newToasts());
        assertEquals(List.of(AD_ERROR), app.newScripts());
        MainActivity.showVideoAd("free", "not json", 0);
        app.run(250);
        assertEquals(List.of(AD_ERROR), app.newScripts());
        MainActivity.drawCash(0, "1", "wx");
        assertTrue(app.runUntil(() -> shadowOf(application).getShownToasts().size() > 2, 5000));
        app.run(250);
        assertEquals(List.of("请求失败，请稍后重试。"), app.newToasts());
        assertEquals(List.of("checkWithDrawCb && checkWithDrawCb(\"null\")"), app.newScripts());
    }

    /**
     * The pointed server wins while it is stored; after clearKV wipes all values and only
     * SP_APP_STATIC_FINAL_DOMAIN is set to 2, the domain is an https one.
     */
    @Test
    public void domainFromSettingElseHttps() {
        assertEquals(server.url(), AppURL.getDomain());
        JHMMKVUtils.clearKV();
        JHMMKVUtils.setKVValue(AppURL.SP_APP_STATIC_FINAL_DOMAIN, 2);
        assertTrue(AppURL.getDomain().startsWith("https://"));
    }

    /**
     * getVideoSpace gives the time since SP_AD_TIME_INTERVAL in whole seconds, cut down (3400 ms →
     * 3, 4500 → 4). It gives 0 when the stored value is 0 or once 6000 ms have passed.
     */
    @Test
    public void videoSpaceInWholeSecondsUpToFive() {
        JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", 0L);
        assertEquals(0, MainActivity.getVideoSpace());
        long now = System.currentTimeMillis();
        long[][] cases = {{3400, 3}, {4500, 4}, {6000, 0}};
        for (long[] c : cases) {
            JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", now - c[0]);
            assertEquals(c[1], MainActivity.getVideoSpace());
        }
    }

    /**
     * AMOUNT is stored rounded to cents without padding: 12.345 becomes 12.35, 0.5 stays "0.5",
     * and text that is not a number is stored as given.
     */
    @Test
    public void totalRewardRoundedToCents() {
        String[][] cases = {{"12.345", "12.35"}, {"0.5", "0.5"}, {"abc", "abc"}};
        for (String[] c : cases) {
            MainActivity.setCurrentTotalReward(c[0]);
            assertEquals(c[1], JHMMKVUtils.getKVString("AMOUNT", ""));
        }
    }
}

/*
 * Robolectric tests that call MainActivity's static bridge methods as the game's scripts do and
 * check the effects through AppDriver: scripts sent to the engine, toasts, dialogs, started
 * activities, stored key-value entries and the requests the GameServer received. Each test starts
 * a server, clears the static dialog fields, starts the app through StartTest.play and drains
 * every collector, so the assertions see only what that test caused.
 */
package com.android.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Vibrator;

import com.android.game.utils.SoundUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

/** The game's calls into MainActivity's static bridge methods, made as its scripts make them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String KEY = "YOUR_AES_KEY_16B";
    private final AppDriver app = new AppDriver();
    private GameServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartTest.serve();
        // These dialogs live in static fields that outlive an activity, so nulling them keeps an
        // earlier test's dialogs from carrying over into this run.
        for (String dialog : new String[]{"mLoginDialog", "mPolicyDialog", "qqDialog"}) {
            ReflectionHelpers.setStaticField(MainActivity.class, dialog, null);
        }
        StartTest.play(app);
        main = (MainActivity) app.current();
        // Lets startup work settle for 500 ms of app time; the four drains then mark everything so
        // far as seen, so each test's new* calls return only its own output.
        app.run(500);
        app.newScripts();
        app.newToasts();
        app.newDialogs();
        app.newActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the app until the engine got a script containing part; answers that script. */
    private String script(String part) {
        // Collected across polls because newScripts consumes what it returns; the condition scans
        // all scripts gathered so far, and the loop gives up after 60 s of app time, failing with
        // part as the message.
        List<String> got = new ArrayList<>();
        assertTrue(part, app.runUntil(() -> {
            got.addAll(app.newScripts());
            return got.stream().anyMatch(s -> s.contains(part));
        }, 60_000));
        return got.stream().filter(s -> s.contains(part)).findFirst().get();
    }

    private long count(String name) {
        // Each received entry is a request name and body; counts the entries whose name matches
        // exactly.
        return server.received().stream().filter(r -> r[0].equals(name)).count();
    }

    private String last(String name) {
        // Keeps overwriting so the body of the latest matching request wins; null when none
        // arrived.
        String body = null;
        for (String[] r : server.received()) {
            if (r[0].equals(name)) body = r[1];
        }
        return body;
    }

    @Test
    public void getDeviceInfo() throws Exception {
        // The token must be non-empty and equal the one stored under TOKEN, and the equipment id
        // must match the one sent in the latest token login.
        JSONObject info = new JSONObject(MainActivity.getDeviceInfo());
        assertNotEquals("", info.getString("token"));
        assertEquals(JHMMKVUtils.getKVString("TOKEN", ""), info.getString("token"));
        assertEquals(new JSONObject(last("/login/token")).getString("equipmentid"), info.getString("equipmentid"));
    }

    @Test
    public void encryptAndDecryptData() {
        // The fixed ciphertext pins the output for "hello" and must round-trip; text that is not a
        // valid ciphertext gives null instead of throwing.
        assertEquals("TZub1BejihXkU/+xUwN4rw==", MainActivity.encryptData("hello"));
        assertEquals("hello", MainActivity.decryptData("TZub1BejihXkU/+xUwN4rw=="));
        assertNull(MainActivity.decryptData("not a cipher"));
    }

    @Test
    public void setCurrentTotalRewardAndShowGameNode() {
        // A numeric amount is stored cut to two decimals, so 3.14159 becomes 3.14, while
        // non-numeric text is stored as given.
        MainActivity.setCurrentTotalReward("3.14159");
        assertEquals("3.14", JHMMKVUtils.getKVString("AMOUNT", ""));
        MainActivity.setCurrentTotalReward("abc");
        assertEquals("abc", JHMMKVUtils.getKVString("AMOUNT", ""));
        // Only a numeric height is kept: "120" is stored, and the later "v2" leaves it at 120.
        MainActivity.showGameNode("120");
        MainActivity.showGameNode("v2");
        assertEquals(120, JHMMKVUtils.getKVInteger("BANNER_HEIGHT", 0));
    }

    @Test
    public void playMergeAudio() {
        // Clears the SoundUtils singleton so the call builds a new SoundPool whose plays this test
        // can inspect.
        ReflectionHelpers.setStaticField(SoundUtils.class, "instance", null);
        MainActivity.playMergeAudio("3");
        Vibrator vibrator = ReflectionHelpers.getStaticField(MainActivity.class, "vibrator");
        assertArrayEquals(new long[]{40, 10, 10, 60}, shadowOf(vibrator).getPattern());
        SoundPool pool = ReflectionHelpers.getField(SoundUtils.getInstance(), "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.merge_click));
    }

    @Test
    public void backKey() {
        main.onBackPressed();
        app.run(250);
        assertEquals(List.of("再按一次退到后台"), app.newToasts());
        // A press more than 2 s after the last one only toasts again.
        ReflectionHelpers.setField(main, "mExitTime", System.currentTimeMillis() - 2_500);
        main.onBackPressed();
        app.run(250);
        assertEquals(List.of("再按一次退到后台"), app.newToasts());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // A second press within 2 s of the previous one moves the task to the back and shows no
        // toast.
        main.onBackPressed();
        app.run(250);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertEquals(List.of(), app.newToasts());
    }

    @Test
    public void initAdVECPM() throws Exception {
        MainActivity.initAdVECPM();
        script("LoadingEnterGameCb()");
        // The upload is the best cached ad's id and eCPM, RSA-encrypted for the server's key.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypts with the private key GameServer holds in a static field, reached by reflection.
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(ReflectionHelpers.<String>getStaticField(GameServer.class, "RSA_PRIVATE")))));
        // The request's data field is Base64 text of the RSA ciphertext; decrypted, it reads as ad
        // id, a comma, then the eCPM.
        byte[] data = Base64.getDecoder().decode(new JSONObject(last("/equipment/initadv")).getString("data"));
        assertEquals("pangle_b_reward_1,12.5", new String(rsa.doFinal(data), StandardCharsets.UTF_8));
        // Once per install: later calls enter the game at once.
        MainActivity.initAdVECPM();
        script("LoadingEnterGameCb()");
        assertEquals(1, count("/equipment/initadv"));
    }

    @Test
    public void showVideoAd() {
        // Each row is a bridge scene, its JSON argument and the server method suffix that must be
        // called exactly once after the video closes.
        String[][] calls = {
                {"unlockPasture", "{\"groundId\":\"2\"}", "ground.unlock"},
                {"jinbibuzu", "{}", "cash.add"},
                {"free", "{\"id\":\"5\",\"type\":\"1\"}", "item.unlock"},
                {"allSpeedUp", "{}", "ground.speed.all"},
                {"xBugsPasture", "{\"groundId\":\"2\"}", "ground.xbugs"},
                {"upGradePasture", "{\"groundId\":\"2\"}", "ground.upgrade"},
                {"surpriseGift", "{}", "ground.surprise"},
                {"zhijielinghongbao", "{}", "withdraw.red"},
                {"npcGift", "{\"type\":1,\"video\":2}", "npc.gift"},
                {"flowerBuildUp", "{}", "build.flower.up"},
        };
        // Ten videos: the tenth reaches the server's daily cap.
        for (String[] call : calls) {
            // With 1 as the last argument a video plays first; then the close callback reaches the
            // engine, one reward request is made and the doubling toast shows.
            MainActivity.showVideoAd(call[0], call[1], 1);
            script("window.onAdClose(1,");
            assertEquals(call[0], 1, count("com.box.juhe.api.sim." + call[2]));
            assertTrue(call[0], app.newToasts().contains("看完视频，奖励翻倍！"));
        }
        // Without a video the reward is asked for at once.
        MainActivity.showVideoAd("jinbibuzu", "{}", 0);
        script("window.onAdClose(1,");
        assertEquals(2, count("com.box.juhe.api.sim.cash.add"));
        assertEquals(List.of(), app.newToasts());
        // Past the cap: the server's toast and no video.
        int requests = server.received().size();
        long before = System.currentTimeMillis();
        MainActivity.showVideoAd("unlockPasture", "{\"groundId\":\"3\"}", 1);
        // Read right after the call: asking for a video stamps SP_AD_TIME_INTERVAL with the
        // current time even though the cap then blocks the video.
        long asked = JHMMKVUtils.getKVLong("SP_AD_TIME_INTERVAL", 0);
        app.run(3_000);
        assertEquals(List.of("今日红包已领完，请明日再来哦！"), app.newToasts());
        assertEquals(List.of(), app.newScripts());
        assertEquals(requests, server.received().size());
        // getVideoSpace: whole seconds since the last video was asked for, 0 past 5 s.
        assertTrue(asked >= before && asked <= System.currentTimeMillis());
        // A stamp 3.5 s old gives 3 whole seconds, and one 6 s old is past 5 s and gives 0.
        JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", System.currentTimeMillis() - 3_500);
        assertEquals(3, MainActivity.getVideoSpace());
        JHMMKVUtils.setKVValue("SP_AD_TIME_INTERVAL", System.currentTimeMillis() - 6_000);
        assertEquals(0, MainActivity.getVideoSpace());
    }

    /** The withdrawal answer that the engine got, as JSON. */
    private JSONObject withdrawal() throws Exception {
        // Takes the text after the last "(" without the closing ")", parses it as a one-item JSON
        // array to unquote the string, and reads that item as the JSON answer.
        String call = script("checkWithDrawCb(");
        return new JSONObject(new JSONArray("[" + call.substring(call.lastIndexOf("(") + 1, call.length() - 1) + "]").getString(0));
    }

    @Test
    public void drawCash() throws Exception {
        // With 0 first the answer echoes the amount id and type with no toast; with 1 it echoes
        // them and also toasts that the full video must be watched.
        MainActivity.drawCash(0, "1", "wx");
        JSONObject answer = withdrawal();
        assertEquals("1", answer.getString("amountid"));
        assertEquals("wx", answer.getString("type"));
        assertEquals(List.of(), app.newToasts());
        MainActivity.drawCash(1, "3", "ali");
        answer = withdrawal();
        assertEquals("3", answer.getString("amountid"));
        assertEquals("ali", answer.getString("type"));
        assertEquals(List.of("观看完整视频，即可提现！"), app.newToasts());
    }

    @Test
    public void wxLogin() throws Exception {
        // Before binding both variants answer an empty string, and the login dialog is shown
        // afterwards.
        assertEquals("", MainActivity.getwxloginData("0"));
        assertEquals("", MainActivity.getwxloginData("1"));
        app.run(250);
        assertTrue(app.newDialogs().get(0).startsWith("LoginDialog"));
        // Clicking the dialog's login button binds through the server, and the engine learns of it
        // through wxloginCallBack.
        assertTrue(app.click("微信一键登录"));
        script("wxloginCallBack()");
        assertTrue(GameSDK.INSTANCE().isWXBind());
        assertEquals(1, count("/userinfo/bindWx"));
        String head = server.url() + "/static/placeholder.png";
        assertEquals(head, new JSONObject(MainActivity.getwxloginData("0")).getString("wxLogo"));
        assertEquals(head, new JSONObject(MainActivity.getwxloginData("1")).getString("wxLogo"));
        JSONObject login = new JSONObject(MainActivity.wxLogin());
        assertEquals(head, login.getString("wxLogo"));
        assertEquals(GameSDK.INSTANCE().getWXName(), login.getString("wxName"));
        assertTrue(login.getString("wxName").startsWith("微信用户"));
        app.run(250);
        assertFalse(app.newDialogs().stream().anyMatch(d -> d.startsWith("LoginDialog")));
    }

    @Test
    public void inviteFriends() {
        // While unbound, a toast asks for binding first, the bind activity runs and FriendActivity
        // opens; once bound, a second call opens FriendActivity directly.
        MainActivity.inviteFriends();
        assertTrue(app.runUntil(() -> app.current().getClass().getSimpleName().equals("FriendActivity"), 60_000));
        assertTrue(app.newToasts().contains("请先绑定微信再试!"));
        assertEquals(List.of("WXEntryActivity", "FriendActivity"), app.newActivities());
        assertTrue(GameSDK.INSTANCE().isWXBind());
        MainActivity.inviteFriends();
        app.run(250);
        assertEquals(List.of("FriendActivity"), app.newActivities());
    }

    @Test
    public void showPlayerInfo() {
        MainActivity.showPlayerInfo();
        app.run(2_000);
        List<String> dialogs = app.newDialogs();
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0), dialogs.get(0).startsWith("SettingDialog") && dialogs.get(0).contains(GameSDK.INSTANCE().getUserId()));
        assertEquals(0, count("/share/info"));
        // A bound user (as the token login stores one) also gets the invite poster.
        GameSDK.INSTANCE().wxBind();
        GameSDK.INSTANCE().setWXHead("小明", server.url() + "/static/placeholder.png");
        // Clears the cached QR bitmap so the next call must fetch share info and rebuild it.
        ReflectionHelpers.setStaticField(GameSDK.class, "qrCodeBitmap", null);
        MainActivity.showPlayerInfo();
        assertTrue(app.runUntil(() -> GameSDK.INSTANCE().getQrCodeBitmap() != null, 60_000));
        assertEquals(1, count("/share/info"));
        assertTrue(app.newDialogs().get(0).contains("昵称：小明"));
    }

    @Test
    public void showInterstitialAd() {
        // Passes once an ad_show event for b_inter_1 is posted to /acs/event within 30 s of app
        // time.
        MainActivity.showInterstitialAd();
        assertTrue(app.runUntil(() -> server.received().stream().anyMatch(r -> r[0].equals("/acs/event")
                && r[1].contains("\"event\":\"ad_show\"") && r[1].contains("b_inter_1")), 30_000));
    }

    @Test
    public void txTipsComplete() {
        // The first call shows the group dialog with the stored group number and sets QQSHOW to
        // false; the second call then shows nothing.
        MainActivity.txTipsComplete();
        app.run(250);
        assertEquals(List.of("QQDialog [加入官方QQ群, 官方QQ群，每日福利领不停，更多产品动态及时了解~~, QQ群号："
                + JHMMKVUtils.getKVString("QQGROUP", "") + ", 一键加群]"), app.newDialogs());
        assertFalse(JHMMKVUtils.getKVBoolean("QQSHOW", true));
        MainActivity.txTipsComplete();
        app.run(250);
        assertEquals(List.of(), app.newDialogs());
    }
}

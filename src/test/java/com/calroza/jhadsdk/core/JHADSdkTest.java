package com.calroza.jhadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.calroza.jhadsdk.SdkTestBase;
import com.calroza.jhadsdk.acs.JHACSLogsManager;
import com.calroza.jhadsdk.acs.config.ACSHostConfig;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;
import com.calroza.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.calroza.jhadsdk.topon.TopOnManager;
import com.calroza.jhadsdk.topon.interstitial.TopOnATInterstitial;
import com.calroza.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JHADSdkTest extends SdkTestBase {
    /**
     * These are location codes whose placements the working server supplies; V is loaded as an
     * interstitial in the eCPM test.
     */
    private static final String R1 = "reward_rewardvideo1", R2 = "reward_rewardvideo2", V = "reward_video";

    @Test
    public void initFillsPlacementsReportsOrFails() {
        // init with "" must report only onReqFail and leave isSDKInit false.
        init("");
        assertEquals(List.of("onReqFail"), calls);
        assertFalse(JHADSdk.isSDKInit());
        calls.clear();
        // An ACS domain under /down gives init no base info answer, so nothing is stored under
        // SP_ACS_BASE_INFO.
        JHMMKVUtils.setKVValue(ACSHostConfig.SP_ACS_INTERFACE_DOMAIN, server.url() + "/down");
        init(); // no base info answer: the asset's
        assertNull(JHMMKVUtils.getKVBaseInfo("SP_ACS_BASE_INFO"));
        // Once pointed at the working server, init stores the app key and the TopOn placements,
        // readable through both TopOnManager and MMKV. It also marks the SDK initialised and posts
        // base info, app list and start-init log requests.
        server.pointAppAt();
        init();
        assertEquals("k_fksg", JHMMKVUtils.getKVBaseInfo("SP_ACS_BASE_INFO").getAppKey());
        assertEquals("b_reward_1", TopOnManager.getTopOnPlacement(R1).getPlacementId());
        assertEquals("b_splash_1", JHMMKVUtils.getKVTopOnPlacement("splash").getPlacementId());
        assertTrue(JHADSdk.isSDKInit());
        await("/acs/baseinfo");
        await("/acs/applist", "appCode", "fksg");
        await("/acs/log/message", "event", "adsdk_start_init");
    }

    @Test
    public void preloadQueueLoadsOneByOneAndShowsWeighIt() {
        init();
        JHADSdk sdk = JHADSdk.get();
        String none = "none" + System.nanoTime(); // no placement: its 20 s timeout moves the queue on
        for (String code : List.of(R1, V, none, R2)) sdk.addPreload(app, code);
        idle(0);
        // In driver time, R1 is ready at once and V only at 10 s, not yet at 9.9 s. R2 becomes
        // ready only between 39.5 s and 40.5 s, after the 20 s timeout of the code with no
        // placement.
        assertTrue(ready("b_reward_1") && !ready("b_video_1"));
        idle(9_900);
        assertFalse(ready("b_video_1"));
        idle(100);
        assertTrue(ready("b_video_1"));
        idle(10_000);
        assertFalse(driver.runUntil(() -> ready("b_reward_2"), 19_500));
        assertTrue(driver.runUntil(() -> ready("b_reward_2"), 1_000));

        // The weight map and queue are private and read by reflection. They change in place, so
        // the later asserts see each update.
        Map<String, Integer> weights = ReflectionHelpers.getField(sdk, "mWeightMap");
        Collection<String> queue = ReflectionHelpers.getField(sdk, "mPreloadQueue");
        // Each show sets the shown code's weight to 0, raises every other by 1 and queues the
        // shown code. Three shows of R1 leave the others at 3 and the queue as [R1].
        for (int i = 0; i < 3; i++) sdk.addShowPreload(R1);
        assertEquals(Map.of(R1, 0, V, 3, none, 3, R2, 3), weights);
        assertEquals(List.of(R1), List.copyOf(queue));
        // A fourth show of R1, with the others at 3, resets every weight to 0 and queues all four
        // codes again. A show of V after that gives V 0 and the rest 1.
        sdk.addShowPreload(R1);
        assertEquals(Map.of(R1, 0, V, 0, none, 0, R2, 0), weights);
        assertEquals(Set.of(R1, V, none, R2), Set.copyOf(queue));
        sdk.addShowPreload(V);
        assertEquals(Map.of(R1, 1, V, 0, none, 1, R2, 1), weights);
    }

    private boolean ready(String placementId) {
        return new ATRewardVideoAd(app, placementId).isAdReady();
    }

    @Test
    public void maxEcpmChoiceAndServerGroupSwitch() {
        init();
        new TopOnATRewardVideoAd(app, R1).load(null);
        new TopOnATRewardVideoAd(app, R2).load(null);
        new TopOnATInterstitial(app, V).load(null);
        idle(0);
        // customMap is cleared and ecpmType set to 5 so that the later switch to group 2 can be
        // seen.
        ReflectionHelpers.setStaticField(ATSDK.class, "customMap", null);
        JHMMKVUtils.setKVValue("ecpmType", 5);
        // Among loaded ads the highest eCPM wins, here R1 at 12.5, and that value heads
        // SP_MAX_ECPM_LIST.
        assertEquals(R1, JHADSdk.getMaxECPMVideo(null, List.of(R2, R1, V), false));
        assertEquals(12.5, lastMax(), 1e-9);
        assertEquals(V, JHADSdk.getMaxECPMVideo(null, List.of(V, R2), false));
        assertEquals(10.0, lastMax(), 1e-9); // interstitial x1.1 only with back
        // With the back flag an interstitial counts at 1.1 times its eCPM, so 10.0 becomes 11.0.
        assertEquals(V, JHADSdk.getMaxECPMVideo(null, List.of(V), true));
        assertEquals(11.0, lastMax(), 1e-9);
        // When none of the codes has a loaded ad, the result is the empty string.
        assertEquals("", JHADSdk.getMaxECPMVideo(null, List.of("reward_interstitial", "nowhere"), true));
        // the server answers group 2
        assertTrue(driver.runUntil(() -> JHMMKVUtils.getKVInteger("ecpmType", -1) == 2 && customMap() != null, 10_000));
        assertEquals("2", customMap().get("ecpmgr"));
        await("/acs/group/info");
    }

    private static double lastMax() {
        // SP_MAX_ECPM_LIST is a JSON array of strings whose first entry is the latest maximum, as
        // each assert after a choice shows.
        return Double.parseDouble(JSON.parseArray(JHMMKVUtils.getKVString("SP_MAX_ECPM_LIST", "")).getString(0));
    }

    private static Map<String, Object> customMap() {
        return ReflectionHelpers.getStaticField(ATSDK.class, "customMap");
    }

    @Test
    public void ecpmGroupByLastEcpm() {
        // With no stored list the group follows the given eCPM: 850 gives 6, 650 gives 5, 350
        // gives 4 and 250 gives 3. With three stored values the list decides instead, so 0.0 with
        // [900,800,1000] gives 6. Two stored values with 10.0 leave group 4.
        Object[][] cases = { // ecpmType, max eCPM, SP_MAX_ECPM_LIST, group after
                {-1, 850.0, "", 6}, {4, 650.0, "", 5}, {2, 350.0, "", 4}, {-1, 250.0, "", 3}, {6, 900.0, "", 6},
                {6, 10.0, "[\"10\",\"20\",\"30\"]", 1}, {1, 10.0, "[\"100\",\"200\",\"300\"]", 3},
                {2, 0.0, "[\"900\",\"800\",\"1000\"]", 6}, {4, 10.0, "[\"10\",\"20\"]", 4}};
        for (Object[] c : cases) {
            String name = Arrays.toString(c);
            JHMMKVUtils.setKVValue("ecpmType", (int) c[0]);
            JHMMKVUtils.setKVValue("SP_MAX_ECPM_LIST", (String) c[2]);
            ReflectionHelpers.setStaticField(ATSDK.class, "customMap", null);
            JHADSdk.initTopOnCustomMapByLastECPM((double) c[1]);
            assertEquals(name, (int) c[3], JHMMKVUtils.getKVInteger("ecpmType", -9));
            // A group change writes the new group into customMap as text and clears the stored
            // list. An unchanged group leaves customMap null and the list as it was.
            boolean changed = !c[0].equals(c[3]);
            assertEquals(name, changed ? String.valueOf(c[3]) : null, customMap() == null ? null : customMap().get("ecpmgr"));
            assertEquals(name, changed ? "" : c[2], JHMMKVUtils.getKVString("SP_MAX_ECPM_LIST", null));
        }
    }

    @Test
    public void logReportsReachServerAndNeverThrow() {
        // getInstance accepts a null context. excLogReport with all-null arguments and
        // reportUserShow(null) must not throw.
        JHMessageLogReportUtils.getInstance(app).messageLogReport("biz", "scene", "ev_msg", "d", "m", 7);
        JHMessageLogReportUtils.getInstance(null).excLogReport("biz", "scene", "exc_short");
        JHMessageLogReportUtils.getInstance(null).excLogReport(new Throwable().getStackTrace()[0], "biz", "scene",
                "exc_long", new IllegalStateException("boom"));
        JHMessageLogReportUtils.getInstance(null).excLogReport(null, null, null, null, null);
        JHACSLogsManager.getInstance().reportUserShow(R1);
        JHACSLogsManager.getInstance().reportUserShow(null);
        await("/acs/log/message", "event", "ev_msg", "value", "7", "packageName", app.getPackageName());
        await("/acs/log/exc", "msg", "exc_short");
        // The long form posts the exception's message as extra and the given stack element, here
        // inside this test class, as where.
        await("/acs/log/exc", "msg", "exc_long", "extra", "~boom", "where", "~JHADSdkTest");
        await("/acs/event", "event", "user_show", "locationCode", R1);
    }
}

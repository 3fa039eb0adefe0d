package com.calroza.jhadsdk.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.calroza.jhadsdk.SdkTestBase;
import com.calroza.jhadsdk.acs.AdSourceManager;
import com.calroza.jhadsdk.core.api.JHPreloadListener;
import com.calroza.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.calroza.jhadsdk.core.native_ad.api.JHATNativeListener;
import com.calroza.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.calroza.jhadsdk.core.splash.api.JHSplashAdListener;
import com.calroza.jhadsdk.topon.banner.TopOnATBanner;
import com.calroza.jhadsdk.topon.interfaces.TopOnAdSourceStatusListener;
import com.calroza.jhadsdk.topon.interstitial.TopOnATInterstitial;
import com.calroza.jhadsdk.topon.model.TopOnPlacement;
import com.calroza.jhadsdk.topon.native_ad.TopOnATNativeAd;
import com.calroza.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;
import com.calroza.jhadsdk.topon.splash.TopOnATSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class AdWrappersTest extends SdkTestBase {
    /**
     * This activity hosts every ad and is built anew before each test.
     */
    private Activity act;
    /**
     * Banner and splash views are attached to this container.
     */
    private FrameLayout box;

    @Before
    public void initSdk() {
        init();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
    }

    /** Each event was posted to /acs/event for the ad type and location code. */
    private void events(String adType, String code, String... events) {
        for (String event : events) await("/acs/event", "adType", adType, "locationCode", code, "event", event);
    }

    @Test
    public void rewardVideoLoadsShowsRewards() {
        // b_reward_1 behind this code carries eCPM 12.5 on the csj platform, and the ad_show event
        // reports both values.
        TopOnATRewardVideoAd ad = new TopOnATRewardVideoAd(act, "reward_rewardvideo1");
        ad.load(rec(JHPreloadListener.class));
        idle(0);
        assertTrue(ad.checkAdCaches());
        // show returns 1 when a cached ad is shown. The listener then hears play start, reward,
        // play end and close, in that order.
        assertEquals(1, ad.show(act, rec(JHRewardVideoListener.class)));
        idle(0);
        assertEquals(List.of("onPreloadSuccess", "onRewardedVideoAdPlayStart", "onReward", "onRewardedVideoAdPlayEnd",
                "onRewardedVideoAdClosed"), calls);
        events("sdk_rewarded_video", "reward_rewardvideo1", "ad_load_start", "ad_loaded", "ad_show",
                "ad_video_reward", "ad_video_complete");
        await("/acs/event", "event", "ad_show", "adPlatform", "csj", "ecpm", "12.5");
    }

    @Test
    public void interstitialLoadsShowsCloses() {
        TopOnATInterstitial ad = new TopOnATInterstitial(act, "reward_interstitial");
        ad.load(rec(JHPreloadListener.class));
        idle(0);
        // The interstitial reports its show before video start and its close last; its events
        // include ad_show_all besides ad_show.
        assertEquals(1, ad.show(act, rec(JHInterstitialListener.class)));
        idle(0);
        assertEquals(List.of("onPreloadSuccess", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClose"), calls);
        events("sdk_interstitial", "reward_interstitial", "ad_load_start", "ad_loaded", "ad_show", "ad_show_all",
                "ad_video_complete");
    }

    @Test
    public void bannerLoadsIntoContainerAndShows() {
        // The constructor already puts the banner view into the container as its first child,
        // before any load.
        TopOnATBanner banner = new TopOnATBanner(act, "banner", box, 0, 0);
        assertSame(banner.mAtBannerView, box.getChildAt(0));
        banner.load(rec(JHPreloadListener.class), box);
        idle(0);
        assertEquals(List.of("onPreloadSuccess"), calls);
        events("sdk_banner", "banner", "ad_load_start", "ad_loaded", "ad_show");
    }

    @Test
    public void loadWhileLoadingAnswersEachCallerOnce() {
        // A load started while the same wrapper is still loading gets onLoadNoAd at once. The
        // first caller's success comes only after idle(0), in the order the loads began.
        TopOnATRewardVideoAd video = new TopOnATRewardVideoAd(act, "reward_rewardvideo1");
        video.load(rec(JHPreloadListener.class, "1"));
        video.load(rec(JHPreloadListener.class, "2"));
        TopOnATBanner banner = new TopOnATBanner(act, "banner", box, 0, 0);
        banner.load(rec(JHPreloadListener.class, "3"), box);
        banner.load(rec(JHPreloadListener.class, "4"), box);
        TopOnATInterstitial interstitial = new TopOnATInterstitial(act, "reward_interstitial");
        interstitial.load(rec(JHPreloadListener.class, "5"));
        // A show while the interstitial is still loading returns 2 and gives listener 6 onLoadNoAd
        // at once. When that load ends, listener 6 hears onInterstitialAdLoaded before listener 5
        // hears onPreloadSuccess.
        assertEquals(2, interstitial.show(act, rec(JHInterstitialListener.class, "6")));
        idle(0);
        assertEquals(List.of("2onLoadNoAd", "4onLoadNoAd", "6onLoadNoAd", "1onPreloadSuccess", "3onPreloadSuccess",
                "6onInterstitialAdLoaded", "5onPreloadSuccess"), calls);
    }

    @Test
    public void nativeLoadsAndPlays() {
        // loadPlay loads and renders into the given view in one call. The listener hears only
        // onAdImpressed, and ad_show_all is posted as for the interstitial.
        new TopOnATNativeAd(act, "native").loadPlay(act, new ATNativeAdView(act), rec(JHATNativeListener.class));
        idle(0);
        assertEquals(List.of("onAdImpressed"), calls);
        events("sdk_feed_native", "native", "ad_load_start", "ad_loaded", "ad_show", "ad_show_all");
    }

    @Test
    public void splashLoadsShowsDismisses() {
        TopOnATSplashAd splash = new TopOnATSplashAd(act, "splash", box, 5000, "", rec(JHSplashAdListener.class));
        splash.loadSplash();
        idle(0);
        // loadSplash makes isSplashReady true before showSplash, and showing adds exactly one
        // child to the container.
        assertTrue(splash.isSplashReady());
        splash.showSplash();
        idle(0);
        assertEquals(List.of("onAdLoaded", "onAdShow", "onAdDismiss"), calls);
        assertEquals(1, box.getChildCount());
        events("sdk_splash", "splash", "ad_load_start", "ad_loaded", "ad_show");
    }

    @Test
    public void noAdAndMissingPlacementFail() {
        // For codes without a placement, loads and the splash show all answer onLoadNoAd, and an
        // interstitial show returns -1.
        new TopOnATRewardVideoAd(act, "nowhere").load(rec(JHPreloadListener.class));
        assertEquals(-1, new TopOnATInterstitial(act, "nowhere").show(act, rec(JHInterstitialListener.class)));
        new TopOnATBanner(act, "nowhere", box, 0, 0).load(rec(JHPreloadListener.class), box);
        // reward_rewardvideo2 has a placement but was never loaded in this test, so show returns
        // 2, calls onLoadNoAd and posts pre_show_error.
        assertEquals(2, new TopOnATRewardVideoAd(act, "reward_rewardvideo2").show(act, rec(JHRewardVideoListener.class)));
        // showSplash without loadSplash posts an exception log from scene showSplash instead of
        // throwing.
        new TopOnATSplashAd(act, "nowhere", box, 5000, "", rec(JHSplashAdListener.class)).showSplash();
        assertEquals(List.of("onLoadNoAd", "onLoadNoAd", "onLoadNoAd", "onLoadNoAd"), calls);
        await("/acs/log/exc", "scene", "showSplash", "msg", "atSplashAd = null");
        await("/acs/log/exc", "msg", "~locationCode=nowhere");
        await("/acs/event", "event", "pre_load_error", "locationCode", "nowhere");
        await("/acs/event", "event", "pre_show_error", "locationCode", "reward_rewardvideo2");

        calls.clear();
        TopOnManager.setTopOnPlacement("x_reward", new TopOnPlacement("b_none", "rewardvideo"));
        TopOnManager.setTopOnPlacement("x_splash", new TopOnPlacement("b_none", "splash"));
        new TopOnATRewardVideoAd(act, "x_reward").load(rec(JHPreloadListener.class));
        new TopOnATSplashAd(act, "x_splash", box, 5000, "", rec(JHSplashAdListener.class)).loadSplash();
        idle(0);
        assertEquals(List.of("onPreloadFail", "onNoAdError"), calls);
        await("/acs/event", "event", "ad_loaded_error", "adType", "sdk_rewarded_video", "errCode", "4001");
        await("/acs/event", "event", "ad_loaded_error", "adType", "sdk_splash", "errCode", "4001");
        await("/acs/adsource/error", "locationCode", "x_reward", "err_id", "20001", "reason_id", "fill");
    }

    @Test
    public void adSourceErrorsFilteredOrPosted() {
        String code = "reward_rewardvideo1";
        // The listener takes the ad source info for the location code, which supplies fields such
        // as sourceType in the posted body.
        TopOnAdSourceStatusListener listener = new TopOnAdSourceStatusListener(
                AdSourceManager.getAdSourceInfoByLocationCode(code), code);
        // ATAdInfo's constructor is package-private, so reflection builds it, as it does the
        // AdError below. Its network placement id appears as adPosId pangle_b_reward_1.
        ATAdInfo info = ReflectionHelpers.callConstructor(ATAdInfo.class, from(String.class, "b_reward_1"),
                from(double.class, 12.5), from(String.class, ""));
        // The filtered ones are code 20001 whose message holds 106, 112 or 228, and codes 601 and
        // 612. The rest are posted, including the one with a null message.
        String[][] errors = { // platform code, platform message; the first five are filtered
                {"20001", "e 106 x"}, {"20001", "e 112"}, {"20001", "e 228"}, {"601", "m"}, {"612", "m"},
                {"20001", "e 500 f g why"}, {"600", "m"}, {"613", "m"}, {"oops", null}};
        for (String[] e : errors) {
            listener.onAdSourceLoadFail(info, ReflectionHelpers.callConstructor(AdError.class, from(String.class, "1"),
                    from(String.class, "d"), from(String.class, e[0]), from(String.class, e[1])));
        }
        // For 20001, the message "e 500 f g why" yields reason_id 500 and reason_msg why, and
        // network firm 15 of the info appears as mediaPlatform csj.
        await("/acs/adsource/error", "err_id", "20001", "reason_id", "500", "reason_msg", "why", "mediaPlatform", "csj",
                "sourceType", "rewardvideo", "locationCode", code, "adPosId", "pangle_b_reward_1");
        // Four bodies arrive within 5 s and none more after another 500 ms, so exactly the four
        // unfiltered codes are posted, each once.
        assertTrue(driver.runUntil(() -> bodies("/acs/adsource/error").size() >= 4, 5_000));
        driver.run(500);
        assertEquals(Set.of("20001", "600", "613", "oops"), bodies("/acs/adsource/error").stream()
                .map(o -> o.getString("err_id")).collect(Collectors.toSet()));
        assertEquals(4, bodies("/acs/adsource/error").size());
    }
}

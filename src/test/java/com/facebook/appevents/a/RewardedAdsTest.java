/*
 * Robolectric tests for AdUtils rewarded ads, one test per network with types 300 to 308. Each
 * test opens a network and key, triggers preloads and shows, then uses expect to assert the exact
 * ordered events GameJni recorded for that key. expect removes the events it matched, so each call
 * checks only what happened since the previous one. Failures are forced through one-shot static
 * switches on the network classes.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.*;

import com.applovin.sdk.AppLovinSdk;
import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.facebook.ads.AdError;
import com.facebook.appevents.tapjoy.TapjoyPlatformAdapter;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class RewardedAdsTest {

    @Before
    public void startGame() {
        ServerStandIn.start();
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * A null appId skips platform setup; the Audience Network test relies on this.
     */
    static void open(int platform, String appId, String adId, String key, int type) throws Exception {
        if (appId != null) AdUtils.initPlatformAdpters(platform, appId);
        AdUtils.init(adId, key, type);
        ExampleRun.settle(() -> true, 1000);
    }

    static List<String> of(String key) {
        // The key is the second space-separated word of an event, as in "show k300 a300" giving
        // "k300"; an event with no space would throw.
        return GameJni.heard.stream().filter(e -> e.split(" ")[1].equals(key)).collect(Collectors.toList());
    }

    /** Waits until the game heard exactly these events for key since the last expect, in this order. */
    static void expect(String key, String... events) throws Exception {
        List<String> want = Arrays.asList(events);
        ExampleRun.settle(() -> of(key).equals(want), 5000);
        assertEquals(want, of(key));
        // removeAll drops every copy of each matched string, so the two "loaded k307" entries both
        // go at once.
        GameJni.heard.removeAll(want);
    }

    static void ready(String key) throws Exception {
        ExampleRun.settle(() -> AdUtils.isReady(key), 5000);
        assertTrue(AdUtils.isReady(key));
    }

    @Test
    public void admobFullPathThenNoFill() throws Exception {
        open(0, "admob-app", "a300", "k300", 300);
        AdUtils.preload("k300");
        ready("k300");
        AdUtils.show("k300");
        // The full successful flow, in order: startLoading, loaded, show, pauseGame, reward.
        expect("k300", "startLoading k300", "loaded k300", "show k300 a300", "pauseGame k300 a300", "reward k300 a300");
        MobileAds.failNextLoad = true;
        AdUtils.preload("k300");
        expect("k300", "startLoading k300", "loadError k300 【No Fill】");
        AdUtils.show("k300");
        // Showing after a failed load reports only "closed".
        expect("k300", "closed k300 a300");
    }

    @Test
    public void audienceNetworkRewardsCompletedVideoAndReportsErrors() throws Exception {
        open(1, null, "f301", "k301", 301);
        AdError.failNextLoad = true;
        AdUtils.preload("k301");
        expect("k301", "startLoading k301", "loadError k301 【1001】No fill");
        AdUtils.show("k301");
        AdUtils.preload("k301");
        ready("k301");
        AdUtils.show("k301");
        // The close from the show after the failed load comes before the new load's events.
        expect("k301", "closed k301 f301", "startLoading k301", "loaded k301", "show k301 f301", "pauseGame k301 f301", "reward k301 f301");
    }

    @Test
    public void vungleContinuesUntilInitThenRewardsFullViewAndClosesEarlyEnd() throws Exception {
        // Called directly instead of through open, so no wait follows init.
        AdUtils.initPlatformAdpters(4, "vapp#v304");
        AdUtils.init("v304", "k304", 304);
        AdUtils.preload("k304");
        expect("k304", "continue k304", "loaded k304");
        ready("k304");
        AdUtils.show("k304");
        expect("k304", "show k304 v304", "pauseGame k304 v304", "reward k304 v304");
        AdUtils.preload("k304");
        AdUtils.show("k304");
        // A preload right after a show gets NoFill, and the show that follows closes at once.
        expect("k304", "loadError k304 NoFill", "closed k304 v304");
        AdUtils.preload("k304");
        ready("k304");
        // When the play ends early, "closed" is expected in place of "reward".
        VunglePub.endNextPlayEarly = true;
        AdUtils.show("k304");
        expect("k304", "loaded k304", "show k304 v304", "pauseGame k304 v304", "closed k304 v304");
    }

    @Test
    public void unityRewardsCompletedAndClosesWhenNotReady() throws Exception {
        open(5, "unity-game", "u305", "k305", 305);
        // Unity is expected to be ready without any preload call.
        ready("k305");
        AdUtils.show("k305");
        AdUtils.show("k305");
        // The second show, made while the ad is not ready, closes before the first show pauses the
        // game; a "loaded" follows the reward.
        expect("k305", "show k305 u305", "closed k305 u305", "pauseGame k305 u305", "reward k305 u305", "loaded k305");
        UnityAds.failNextLoad = true;
        AdUtils.show("k305");
        // The not-ready error carries the ad id after 【NOT_READY】.
        expect("k305", "show k305 u305", "loadError k305 【NOT_READY】u305");
    }

    @Test
    public void appLovinRewardsVerifiedUserAndNamesErrors() throws Exception {
        open(3, "applovin", "z306", "k306", 306);
        AppLovinSdk.failNextLoad = true;
        AdUtils.preload("k306");
        // Rewarded AppLovin errors are worded "error_code = NO_FILL", unlike the bare 204 for
        // interstitials.
        expect("k306", "startLoading k306", "loadError k306 error_code = NO_FILL");
        AdUtils.show("k306");
        AdUtils.preload("k306");
        ready("k306");
        AdUtils.show("k306");
        expect("k306", "closed k306 z306", "startLoading k306", "loaded k306", "show k306 z306", "pauseGame k306 z306", "reward k306 z306");
    }

    @Test
    public void ironSourceRewardsFromPlatformFlagReloadsAndClosesFailedShow() throws Exception {
        open(7, "is-key", "i307", "k307", 307);
        IronSource.failNextLoad = true;
        AdUtils.preload("k307");
        AdUtils.show("k307");
        AdUtils.preload("k307");
        AdUtils.show("k307");
        // IronSource reports its load error with an empty message, leaving a trailing space. This
        // list has no "pauseGame", and a second "loaded" comes after the reward.
        expect("k307", "loadError k307 ", "closed k307 i307", "loaded k307", "show k307 i307",
                "reward k307 i307", "loaded k307");
        IronSource.failNextShow = true;
        AdUtils.show("k307");
        // With a failed show, the show is followed only by "closed", with no reward.
        expect("k307", "show k307 i307", "closed k307 i307");
    }

    @Test
    public void tapjoyRewardsCompletedVideoAndResetsFlag() throws Exception {
        open(8, "tj-key", "t308", "k308", 308);
        Tapjoy.failNextLoad = true;
        AdUtils.preload("k308");
        expect("k308", "loadError k308 No content available");
        AdUtils.show("k308");
        AdUtils.preload("k308");
        ready("k308");
        AdUtils.show("k308");
        expect("k308", "closed k308 t308", "loaded k308", "show k308 t308", "pauseGame k308 t308", "reward k308 t308");
        // The rewarded flag must be cleared once the reward has been delivered.
        assertFalse(TapjoyPlatformAdapter.rewarded);
    }
}

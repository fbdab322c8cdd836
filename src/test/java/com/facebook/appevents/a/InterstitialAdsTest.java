/*
 * Robolectric tests that drive AdUtils interstitials for each network imported here, with every
 * network keyed by a type number from 100 to 104. Each test starts a ServerStandIn and a
 * GameActivity, then calls AdUtils init, preload and show for a key. It then waits for the event
 * strings that land in GameJni.heard, such as "loaded i" or "closed i unit". Failures are forced
 * through static failNextLoad switches that clear themselves after one load. alphaThresholds
 * checks which enter animation the activity gets for a given alpha value.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.facebook.ads.AdError;
import com.facebook.appevents.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.MobileAds;

import org.cocos2dx.lib.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class InterstitialAdsTest {
    /**
     * Ten enter animations in rising order: index i is the one alphaThresholds expects for alpha
     * 1000 + 250 * i, so the table's order must match that formula.
     */
    private static final int[] IN = {R.anim.in1000, R.anim.in1250, R.anim.in1500, R.anim.in1750, R.anim.in2000,
            R.anim.in2250, R.anim.in2500, R.anim.in2750, R.anim.in3000, R.anim.in3250};
    private ServerStandIn server;
    private GameActivity game;

    @Before
    public void start() {
        // The server is started before the activity is built, so anything the activity sends at
        // setup has somewhere to go.
        server = ServerStandIn.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Activity setup may already record events; clearing them keeps hear from matching
        // something that happened before the test body.
        GameJni.heard.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 5000 ms and then checks again, so a timeout returns false and the caller's
     * assertTrue fails instead of hanging.
     */
    private static boolean hear(String line) throws InterruptedException {
        ExampleRun.settle(() -> GameJni.heard.contains(line), 5000);
        return GameJni.heard.contains(line);
    }

    /**
     * Fails the test unless the key becomes ready within 5 s of preload.
     */
    private static void load(String key) throws InterruptedException {
        AdUtils.preload(key);
        ExampleRun.settle(() -> AdUtils.isReady(key), 5000);
        assertTrue(AdUtils.isReady(key));
    }

    // each step of 250 and the value just below it
    private void alphaThresholds(String key, String adId) throws InterruptedException {
        // j runs 0..19, giving i = 0..9 and below = 0 or 1; j = 3 shows alpha 1249 and expects
        // IN[0], j = 2 shows 1250 and expects IN[1], and j = 1 shows 999 and clamps to IN[0]
        // through Math.max.
        for (int j = 0; j < 20; j++) {
            int i = j / 2, below = j % 2;
            // Each pass reloads because a show leaves the key not ready, as the first test
            // asserts.
            load(key);
            // Cleared so that hear only matches this pass's close event.
            GameJni.heard.clear();
            AdUtils.showWithAlpha(key, 1000 + 250 * i - below);
            assertEquals(IN[Math.max(0, i - below)], shadowOf(game).getPendingTransitionEnterAnimationResourceId());
            // The exit animation is expected to stay R.anim.out whatever the alpha.
            assertEquals(R.anim.out, shadowOf(game).getPendingTransitionExitAnimationResourceId());
            assertTrue(hear("closed " + key + " " + adId));
        }
    }

    @Test
    public void admobLoadShowCancelAndError() throws Exception {
        AdUtils.init("unit", "i", 100);
        load("i");
        assertTrue(hear("loaded i"));
        // The "startLoading i" event must appear before "loaded i", not merely somewhere in the
        // list.
        assertTrue(GameJni.heard.subList(0, GameJni.heard.indexOf("loaded i")).contains("startLoading i"));
        AdUtils.show("i");
        assertTrue(hear("closed i unit"));
        assertTrue(GameJni.heard.contains("show i unit"));
        assertFalse(AdUtils.isReady("i"));
        alphaThresholds("i", "unit");

        load("i");
        // After cancelReady, show is expected to report only "closed", with no "show" event.
        AdUtils.cancelReady("i");
        assertFalse(AdUtils.isReady("i"));
        GameJni.heard.clear();
        AdUtils.show("i");
        assertTrue(hear("closed i unit"));
        assertFalse(GameJni.heard.contains("show i unit"));

        MobileAds.failNextLoad = true;
        AdUtils.preload("i");
        // With the AdMob load switch set, the error is reported with code 3.
        assertTrue(hear("loadError i 3"));
        assertFalse(AdUtils.isReady("i"));
    }

    @Test
    public void audienceNetworkErrorAndAlpha() throws Exception {
        AdUtils.init("place", "f", 101);
        AdError.failNextLoad = true;
        AdUtils.preload("f");
        // Audience Network errors arrive as 【code】message.
        assertTrue(hear("loadError f 【1001】No fill"));
        alphaThresholds("f", "place");
    }

    @Test
    public void chartboostContinuesUntilInitialized() throws Exception {
        // Platform 2 is Chartboost; its id and signature travel joined by '#'.
        AdUtils.initPlatformAdpters(2, "id#signature");
        AdUtils.init("loc", "c", 102);
        AdUtils.preload("c");
        // A preload before Chartboost reports initialization answers "continue" and must not start
        // a load.
        assertTrue(hear("continue c"));
        assertFalse(GameJni.heard.contains("startLoading c"));
        assertTrue(ChartboostAdapter.initialized);
        load("c");
        // The ad is shown through Chartboost directly, bypassing AdUtils; AdUtils is still
        // expected to drop readiness and report the close.
        Chartboost.showInterstitial("loc");
        assertFalse(AdUtils.isReady("c"));
        assertTrue(hear("closed c loc"));

        Chartboost.failNextLoad = true;
        AdUtils.preload("c");
        assertTrue(hear("loadError c location:locerrorNO_AD_FOUND"));
        alphaThresholds("c", "loc");
    }

    @Test
    public void appLovinErrorAndShow() throws Exception {
        AdUtils.initPlatformAdpters(3, "sdk");
        AdUtils.init("zone", "a", 103);
        AppLovinSdk.failNextLoad = true;
        AdUtils.preload("a");
        // 204 is the code the AppLovin load switch fails with.
        assertTrue(hear("loadError a 204"));
        load("a");
        AdUtils.show("a");
        assertTrue(hear("closed a zone"));
        assertTrue(GameJni.heard.contains("show a zone") && GameJni.heard.contains("pauseGame a zone"));
    }

    @Test
    public void vungleContinuesUntilInitThenNoFillBeforeLoadAndClosesOwnPlacement() throws Exception {
        // Platform 4 is Vungle, with app id and placement joined by '#'.
        AdUtils.initPlatformAdpters(4, "app#v1");
        AdUtils.init("v1", "v", 104);
        AdUtils.preload("v");
        assertTrue(hear("continue v"));
        assertTrue(hear("loaded v"));
        assertTrue(AdUtils.isReady("v"));

        // A second key shares type 104 but uses placement v2.
        AdUtils.init("v2", "w", 104);
        AdUtils.preload("w");
        // The first preload of a fresh key reports NoFill before a later preload succeeds.
        assertTrue(hear("loadError w NoFill"));
        load("w");

        AdUtils.show("v");
        assertTrue(hear("closed v v1"));
        assertTrue(GameJni.heard.contains("show v v1") && GameJni.heard.contains("pauseGame v v1"));
        // Closing v must leave w ready, so each placement handles its own close.
        assertTrue(AdUtils.isReady("w"));
        AdUtils.show("w");
        assertTrue(hear("closed w v2"));
        AdUtils.preload("v");
        // After a show, the next preload of the same key again reports NoFill first.
        assertTrue(hear("loadError v NoFill"));
        load("v");
    }
}

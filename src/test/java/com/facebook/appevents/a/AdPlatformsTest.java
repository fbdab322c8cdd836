/*
 * Tests AdUtils, which maps numbered ad platforms to adapters and sends ad calls to registered
 * units by key. Initialising platforms 0, 3, 4, 5, 7 and 8 creates the matching adapters and
 * starts their SDKs. Platform 9 gets the plain PlatformAdapter class, and platform 2 gets a
 * Chartboost adapter that is not initialised. Other tests check that lifecycle calls and back
 * presses reach the adapters, and that a native unit has no content. GameJni.heard records
 * callbacks sent to the game and is cleared after setup.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.*;

import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.facebook.appevents.ironsource.IronSourcePlatformAdapter;
import com.facebook.appevents.mediation.chartboost.ChartboostAdapter;
import com.facebook.appevents.tapjoy.TapjoyPlatformAdapter;
import com.facebook.appevents.unityads.UnityAdsPlatformAdapter;
import com.facebook.appevents.vungle.VunglePlatformAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class AdPlatformsTest {
    private ServerStandIn server;
    private ActivityController<GameActivity> game;

    @Before
    public void start() {
        server = ServerStandIn.start();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Cleared after the activity starts, so each test checks only the callbacks its own calls
        // produce.
        GameJni.heard.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void platformInitCreatesAdapterAndStartsSdk() throws Exception {
        // Platform 2 first gets an id without a #signature part, and later one with it; the
        // adapter object stays the same, and ChartboostAdapter.initialized is still false after
        // both.
        AdUtils.initPlatformAdpters(2, "id");
        for (int n : new int[]{0, 3, 4, 5, 7, 8, 9}) {
            // The other platforms get an app id and placements joined by #, e.g. app#p1#p2 gives
            // app id app and placements p1 and p2, which Vungle then reports as playable.
            AdUtils.initPlatformAdpters(n, "app#p1#p2");
        }
        // The placement string here adds q1 and q2, which are also checked as playable below.
        AdUtils.preInit_vungle("app", "[q1,q2");
        // Vungle and Tapjoy finish starting later, so the test waits for both flags.
        ExampleRun.settle(() -> VunglePlatformAdapter.initialized && TapjoyPlatformAdapter.connected, 5000);
        PlatformAdapter chartboost = AdUtils.getAdPlatformAdapter(2);
        AdUtils.initPlatformAdpters(2, "id#signature");
        ExampleRun.settle(() -> true, 1000);

        assertTrue(chartboost instanceof ChartboostAdapter);
        assertSame(chartboost, AdUtils.getAdPlatformAdapter(2));
        assertFalse(ChartboostAdapter.initialized);
        assertTrue(AdUtils.getAdPlatformAdapter(0) instanceof com.facebook.appevents.a.a.a.AdmobPlatformAdapter);
        assertTrue(AdUtils.getAdPlatformAdapter(3) instanceof com.facebook.appevents.a.a.b.ApplovinPlatformAdapter);
        assertTrue(AdUtils.getAdPlatformAdapter(4) instanceof VunglePlatformAdapter);
        assertTrue(VunglePlatformAdapter.initialized);
        for (String p : new String[]{"p1", "p2", "q1", "q2"}) {
            assertTrue(p, VunglePub.getInstance().isAdPlayable(p));
        }
        assertTrue(AdUtils.getAdPlatformAdapter(5) instanceof UnityAdsPlatformAdapter);
        assertTrue(UnityAds.isReady("video"));
        assertTrue(AdUtils.getAdPlatformAdapter(7) instanceof IronSourcePlatformAdapter);
        assertTrue(IronSource.isISDemandOnlyRewardedVideoAvailable("inst"));
        assertTrue(AdUtils.getAdPlatformAdapter(8) instanceof TapjoyPlatformAdapter);
        assertTrue(TapjoyPlatformAdapter.connected);
        // Platform 9 has no adapter of its own and gets an instance of the base class itself.
        assertEquals(PlatformAdapter.class, AdUtils.getAdPlatformAdapter(9).getClass());
    }

    @Test
    public void lifecycleReachesAdaptersAndBackPressFinishes() throws Exception {
        AdUtils.initPlatformAdpters(0, "admob");
        AdUtils.init("rv", "r", 300);
        AdUtils.init("ban", "b", 401);
        // No adapter takes the back press, so AdUtils returns false and the activity's own back
        // press finishes it.
        assertFalse(AdUtils.onBackPressed());
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());

        game.pause().stop();
        // Preloads requested after stop still report startLoading once destroy has run, yet
        // neither unit becomes ready.
        AdUtils.preload("r");
        AdUtils.preload("b");
        game.destroy();
        ExampleRun.settle(() -> GameJni.heard.contains("startLoading r") && GameJni.heard.contains("startLoading b"), 5000);
        assertFalse(AdUtils.isReady("r"));
        assertFalse(AdUtils.isReady("b"));
    }

    @Test
    public void cacheDirAndNoNativeContent() throws Exception {
        assertEquals(game.get().getCacheDir().getAbsolutePath(), AdUtils.getFacebookAdCacheDir());
        AdUtils.init("unit", "n", 100);
        // A native unit has no content, and none of the native callbacks send anything to the
        // game; show alone produces a single closed callback carrying the key and the ad id.
        assertEquals("", AdUtils.getNativeAdContent("n"));
        AdUtils.nativeAdShow("n");
        AdUtils.nativeAdClicked("n");
        AdUtils.nativeAdClosed("n");
        AdUtils.nativeAdChoiceClicked("n");
        AdUtils.show("n");
        ExampleRun.settle(() -> !GameJni.heard.isEmpty(), 5000);
        assertEquals("[closed n unit]", GameJni.heard.toString());
    }
}

/*
 * Tests banner units through AdUtils: an AdMob banner on platform 0 and an Audience Network banner
 * on platform 1. Each banner sits in a layer that is the only child of the activity's content
 * view. Both start hidden and follow showBanner and hideBanner. For Audience Network, a reload
 * keeps the old banner view in place until a new one has loaded, and a failed load keeps it. open
 * and expect come from RewardedAdsTest.
 */
package com.facebook.appevents.a;

import static com.facebook.appevents.a.RewardedAdsTest.expect;
import static com.facebook.appevents.a.RewardedAdsTest.open;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class BannerAdsTest {
    GameActivity game;

    @Before
    public void startGame() {
        ServerStandIn.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * The content view must hold exactly one child, the banner layer, which this returns.
     */
    ViewGroup layer() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return (ViewGroup) content.getChildAt(0);
    }

    @Test
    public void admobBannerStartsHiddenTogglesAndLoads() throws Exception {
        open(0, "admob-app", "b400", "k400", 400);
        ViewGroup layer = layer();
        // The banner layer stays hidden until showBanner is called.
        assertEquals(View.GONE, layer.getVisibility());
        AdUtils.showBanner("k400");
        assertEquals(View.VISIBLE, layer.getVisibility());
        AdUtils.hideBanner("k400");
        assertEquals(View.GONE, layer.getVisibility());
        AdUtils.preload("k400");
        expect("k400", "startLoading k400", "loaded k400");
        // The failure flag makes the next load fail, and the game hears loadError with the error
        // text.
        MobileAds.failNextLoad = true;
        AdUtils.preload("k400");
        expect("k400", "startLoading k400", "loadError k400 error 3");
    }

    @Test
    public void audienceNetworkReloadKeepsShowingTheOldViewUntilTheNewLoads() throws Exception {
        open(1, null, "b401", "k401", 401);
        ViewGroup layer = layer();
        // The layer holds a box whose only child is the current banner view.
        ViewGroup box = (ViewGroup) layer.getChildAt(0);
        assertEquals(View.GONE, layer.getVisibility());
        AdUtils.showBanner("k401");
        AdUtils.preload("k401");
        expect("k401", "startLoading k401", "loaded k401");
        View first = box.getChildAt(0);
        // While the second load runs, the first view stays in the box.
        AdUtils.preload("k401");
        assertSame(first, box.getChildAt(0));
        expect("k401", "startLoading k401", "loaded k401");
        assertEquals(View.VISIBLE, layer.getVisibility());
        // After the new banner loads, it replaces the old view, so the box still has one child.
        assertEquals(1, box.getChildCount());
        View second = box.getChildAt(0);
        assertNotSame(first, second);
        // A failed load leaves the last loaded view in place.
        AdError.failNextLoad = true;
        AdUtils.preload("k401");
        expect("k401", "startLoading k401", "loadError k401 banner(1001)No fill");
        assertEquals(1, box.getChildCount());
        assertSame(second, box.getChildAt(0));
        // A later successful load replaces that view as usual.
        AdUtils.preload("k401");
        expect("k401", "startLoading k401", "loaded k401");
        assertEquals(1, box.getChildCount());
        assertNotSame(second, box.getChildAt(0));
        AdUtils.hideBanner("k401");
        assertEquals(View.GONE, layer.getVisibility());
    }
}

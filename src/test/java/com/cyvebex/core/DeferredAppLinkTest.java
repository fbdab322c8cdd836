package com.cyvebex.core;

import static com.example.game.ExampleRun.settle;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.e.e.ReferrerReceiver;
import com.example.game.GameActivity;
import com.facebook.applinks.AppLinkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeferredAppLinkTest {

    /**
     * Wraps a URL the way these tests hand deferred links to AppLinkData: as the target_url string
     * of a Bundle.
     */
    static Bundle link(String url) {
        Bundle b = new Bundle();
        b.putString("target_url", url);
        return b;
    }

    @Test
    public void storesOnlyFbLinksAndRetriesNullAnswer() throws Exception {
        ServerStandIn.start();
        int[] ready = {0};
        SdkBootstrap.deepLinkCallback = () -> ready[0]++;
        AppLinkData.setDeferredLink(link("https://other.example/x"));
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        SharedPreferences p = a.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        // Activity setup runs the first init, so the callback has already run once when setup
        // returns.
        assertEquals(1, ready[0]);
        // A second init callback: one fetch drops the other link, the other gets null.
        SdkBootstrap.facebookInitListener.onInitialized();
        assertEquals(2, ready[0]);
        // The condition never turns true, so this waits out the full 2000 ms before checking that
        // nothing was stored.
        settle(() -> false, 2000);
        assertEquals("", ReferrerReceiver.getReferrerChannel(a));
        assertEquals("", p.getString("fbChannelGot", ""));
        String url = "redgame://fb.com/spring";
        // Only the retry of the fetch that got null can see this link; the 18000 ms limit gives
        // that retry time to run.
        AppLinkData.setDeferredLink(link(url));
        settle(() -> "true".equals(p.getString("fbChannelGot", "")), 18000);
        assertEquals(url, ReferrerReceiver.getReferrerChannel(a));
        assertTrue(p.getString("fbDeepLinkInfo", "").contains("target_url=" + url));
    }
}

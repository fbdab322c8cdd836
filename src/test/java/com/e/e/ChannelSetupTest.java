/*
 * Tests how ChannelSetup picks the analytics app key, secret and channel when GameActivity starts,
 * and tests its two key loaders. The key depends on the default locale together with a stored
 * CurAppKey. The channel comes from a stored um_channel first, then from the pid of a stored
 * referrer, and otherwise is Other. One loader picks keys by weight, the other by the referrer's
 * pid.
 */
package com.e.e;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.example.game.GameActivity;
import com.g.a.a.StatsAgent;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChannelSetupTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFiles", 0);

    /**
     * Each call builds a new GameActivity, which runs the session start again against the current
     * preferences.
     */
    private void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    @Test
    public void sessionStartsWithCountryKeyAndChannelInOrder() {
        ServerStandIn.start();
        Locale.setDefault(Locale.FRANCE);
        start();
        assertEquals("default_app_key", StatsAgent.appKey);
        assertEquals("default_app_secret", get("um_appSecret(new)"));
        assertEquals("Other", StatsAgent.channel);

        Locale.setDefault(Locale.US);
        // Clears the channel ChannelSetup kept from the previous start, so the next start has to
        // choose one again.
        ChannelSetup.setChannel("");
        put("um_ReferrerChannel", "pid=fb-ads_1");
        start();
        assertEquals("default_app_key", StatsAgent.appKey);
        assertEquals("fb-ads", StatsAgent.channel);

        ChannelSetup.setChannel("");
        put("um_channel", "mine");
        // Only now, with CurAppKey set to k2, does the US locale give us_app_key, and that key is
        // also saved under the preference named k2.
        put("CurAppKey", "k2");
        start();
        assertEquals("us_app_key", StatsAgent.appKey);
        assertEquals("us_app_key", get("k2"));
        assertEquals("mine", StatsAgent.channel);
    }

    @Test
    public void keysByWeightAndByChannel() {
        ServerStandIn.start();
        start();
        ChannelSetup.loadKeysByWeight();
        String key = get("um_appKey(new)");
        // The weighted pick is one of two keys, so the test only checks which family it belongs to
        // and that the secret matches, e.g. weight_key_a goes with weight_secret_a.
        assertTrue(key, key.matches("weight_key_[ab]"));
        assertEquals(key.replace("key", "secret"), get("um_appSecret(new)"));

        put("um_ReferrerChannel", "pid=adwords_5");
        ChannelSetup.loadKeysByChannel();
        assertEquals("adwords_app_key", get("um_appKey(new)"));
        // A pid with no key of its own falls back to the default key and secret.
        put("um_ReferrerChannel", "pid=zzz");
        ChannelSetup.loadKeysByChannel();
        assertEquals("default_app_secret", get("um_appSecret(new)"));
    }
}

/*
 * Checks the Google advertising-ID report that runs when GameActivity starts. The server is given
 * a channel pair for the device's ad ID. Start-up then sends an act=105 record with the uuid and
 * ad ID. Because an fb-ads referrer is stored, it also sends an act=106 record with the ad ID and
 * the returned channel. That channel is applied to ChannelSetup, ReturnTracker and the s2sChannel
 * preference. A pause and resume afterwards must not send act=105 again.
 */
package com.cyvebex.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.e.e.ChannelSetup;
import com.e.e.ReferrerReceiver;
import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixsavo.stats.ReturnTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class GoogleAdIdReportTest {
    @Test
    public void reportsAdIdOnceAppliesChannelAndSendsChannelReport() throws Exception {
        ServerStandIn s = ServerStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        String id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        // Maps the ad ID to channel googleads and sub-channel spring, the pair the server answers
        // with.
        s.channels.put(id, new String[]{"googleads", "spring"});
        // A pid of fb-ads counts as an adwords/fb referrer (see ReferrerReceiverTest), which is
        // what lets the act=106 channel report go out; GoogleAdIdRetryTest stores none and sees no
        // act=106.
        ReferrerReceiver.putReferrerChannel(app, "pid=fb-ads_1");
        ActivityController<GameActivity> g = Robolectric.buildActivity(GameActivity.class).setup();
        SharedPreferences p = app.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        // The ...2Fininshed flag goes with the act=106 report, so once it is true both reports
        // have been sent.
        ExampleRun.settle(() -> p.getBoolean("IsSendGoogleAdIdForUUID2Fininshed", false), 10000);

        // Both bodies are a one-element JSON array keyed by the app's package name; only the info
        // object differs.
        String pre = "[{\"packname\":\"" + app.getPackageName() + "\",\"info\":{";
        assertTrue(s.accepted.contains("act=105 " + pre + "\"uuid\":\"" + GameLaunchManager.getUuid()
                + "\",\"googleAdId\":\"" + id + "\"}}]"));
        assertTrue(s.accepted.contains("act=106 " + pre + "\"googleAdId\":\"" + id + "\",\"channel\":\"googleads\"}}]"));
        assertTrue(p.getBoolean("IsSendGoogleAdIdForUUIDFininshed", false));
        assertEquals("googleads", ChannelSetup.getChannel());
        assertEquals("googleads", ReturnTracker.getChannel());
        assertEquals("spring", ReturnTracker.getSubChannel());
        assertEquals("googleads", GameLaunchManager.getString("s2sChannel"));

        // The finished flag is already set, so this resume must not report again; the 1500 ms
        // settle only gives a second act=105 time to show up.
        g.pause().resume();
        ExampleRun.settle(() -> s.accepted.stream().filter(r -> r.startsWith("act=105")).count() > 1, 1500);
        assertEquals(1, s.accepted.stream().filter(r -> r.startsWith("act=105")).count());
    }
}

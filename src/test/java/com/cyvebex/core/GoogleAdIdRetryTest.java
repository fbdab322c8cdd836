/*
 * Checks that a failed ad-ID report is sent again on the next resume, and that no act=106 channel
 * report is sent without an adwords/fb referrer. The server fails its first two reports. After
 * those are used up, a pause and resume sends act=105, sets s2sChannel from the server's channel
 * and sets the first finished flag, while the ...2Fininshed flag stays false.
 */
package com.cyvebex.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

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
public class GoogleAdIdRetryTest {
    @Test
    public void failedReportIsRetriedOnResumeAndNoChannelReportWithoutAdwordsReferrer() throws Exception {
        ServerStandIn s = ServerStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        s.channels.put(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), new String[]{"googleads", ""});
        s.failReports = 2; // the first resume's act 105 and the first act 304
        ActivityController<GameActivity> g = Robolectric.buildActivity(GameActivity.class).setup();
        // failReports counts down as failures are served, so zero means both failed sends have
        // happened and no act=105 has been accepted.
        ExampleRun.settle(() -> s.failReports == 0, 10000);
        assertEquals(0, s.failReports);
        assertFalse(s.accepted.stream().anyMatch(r -> r.startsWith("act=105")));

        // The retry is tied to resume: this second resume is what sends act=105 again.
        g.pause().resume();
        ExampleRun.settle(() -> GameLaunchManager.getString("s2sChannel").equals("googleads"), 10000);
        assertTrue(s.accepted.stream().anyMatch(r -> r.startsWith("act=105")));
        SharedPreferences p = app.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        assertTrue(p.getBoolean("IsSendGoogleAdIdForUUIDFininshed", false));
        // Waits 1500 ms for any act=106, then checks none came: no referrer is stored, so there is
        // no channel report.
        ExampleRun.settle(() -> s.accepted.stream().anyMatch(r -> r.startsWith("act=106")), 1500);
        assertFalse(s.accepted.stream().anyMatch(r -> r.startsWith("act=106")));
        assertFalse(p.getBoolean("IsSendGoogleAdIdForUUID2Fininshed", false));
    }
}

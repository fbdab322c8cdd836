/*
 * Tests ReferrerReceiver. An install-referrer broadcast is saved to preferences, reported to the
 * server as act=104 and applied as the channel of the running game, and later broadcasts do not
 * replace the stored referrer. A second test runs a table of referrer strings through pidOfTrack,
 * isOfferWallRef and isAdwordsFbRef.
 */
package com.e.e;

import static com.example.game.ExampleRun.settle;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.example.game.GameActivity;
import com.g.a.a.StatsAgent;
import com.ixsavo.stats.ReturnTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void broadcast(String referrer) throws InterruptedException {
        // Sends the Play Store INSTALL_REFERRER broadcast with the referrer string as its extra.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        settle(() -> true, 1000); // idles the looper once
    }

    @Test
    public void installReferrerStoredReportedAndAppliedToRunningGame() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals("Other", StatsAgent.channel);

        broadcast("pid=fb-ads_7&c=x");
        settle(() -> server.accepted.stream().anyMatch(r -> r.startsWith("act=104 ")), 10000);
        String report = server.accepted.stream().filter(r -> r.startsWith("act=104 ")).findFirst().get();
        // The referrer is URL-encoded in the report: = and & become %3D and %26.
        assertTrue(report, report.contains("\"packname\":\"org.cocos2dx.lib\"")
                && report.contains("\"versionCode\":1") && report.contains("\"referrer\":\"pid%3Dfb-ads_7%26c%3Dx\""));
        // The pid fb-ads_7, cut at the underscore, becomes the fb-ads channel while the game runs.
        assertEquals("fb-ads", ChannelSetup.getChannel());
        assertEquals("fb-ads", ReturnTracker.getChannel());

        // A second broadcast does not replace the first stored referrer.
        broadcast("pid=later");
        assertEquals("pid=fb-ads_7&c=x", ReferrerReceiver.getReferrerChannel(app));
        // Here an fb.com link replaces the stored referrer, while the later pid=later does not
        // replace the link.
        ReferrerReceiver.putReferrerChannel(app, "redgame://fb.com/1");
        ReferrerReceiver.putReferrerChannel(app, "pid=later");
        assertEquals("redgame://fb.com/1", ReferrerReceiver.getReferrerChannel(app));
    }

    @Test
    public void referrerRules() {
        String[][] cases = { // referrer, pid, O = offer wall, A = adwords / fb
                {"c=x&pid=fb-ads_7", "fb-ads", "A"}, {"x?pid=tapjoy_3&y=1", "tapjoy", "O"},
                {"pid=sponsorpay", "sponsorpay", "O"}, {"utm_source=supersonicads&m=1", "supersonicads", "O"},
                {"utm_source=adwords&m=1", "adwords", "A"}, {"pid=fbads_1", "fbads", ""},
                {"mat_click_id=9", "mat_click_id", ""}, {"adsplayload=CAE12", "adsplayload", ""},
                {"campaigntype=a&network=g", "campaigntype=a", "A"}, {"utm_medium=cpc", "", ""}};
        // The pid is taken after pid= or utm_source= up to an underscore or &, e.g.
        // x?pid=tapjoy_3&y=1 gives tapjoy. mat_click_id and adsplayload give their own names,
        // campaigntype gives the whole campaigntype=a pair, and utm_medium alone gives nothing.
        for (String[] c : cases) {
            app.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit().putString("um_ReferrerChannel", c[0]).commit();
            assertEquals(c[0], c[1], ReferrerReceiver.pidOfTrack(app));
            assertEquals(c[0], c[2].equals("O"), ReferrerReceiver.isOfferWallRef(app));
            assertEquals(c[0], c[2].equals("A"), ReferrerReceiver.isAdwordsFbRef(app));
        }
        // The test switch forces isOfferWallRef to true even for the last referrer,
        // utm_medium=cpc; it is turned off again so later tests are unaffected.
        ReferrerReceiver.setOfferWallTest(true);
        assertTrue(ReferrerReceiver.isOfferWallRef(app));
        ReferrerReceiver.setOfferWallTest(false);
    }
}

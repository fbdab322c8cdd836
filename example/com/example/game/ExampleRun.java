package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvebex.core.GameLaunchManager;
import com.cyvebex.core.SdkBootstrap;
import com.facebook.appevents.a.AdUtils;
import com.g.a.a.StatsAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixsavo.stats.ReturnTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

/**
 * The start: runs the game's part under Robolectric and prints what came back. The servers are the
 * local stand-in, reached through the http proxy setting that ServerStandIn.start() makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // The tracker knows this device's ad id as one of its campaign installs.
        server.channels.put(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), new String[]{"googleads", "spring"});

        // The store tells the app where the install came from.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=adwords&utm_campaign=spring"));
        settle(() -> false, 200);

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("first start counts as first launch: " + GameLaunchManager.isFirstLaunch);

        // The game's JNI calls: a Tapjoy rewarded video, and an event.
        AdUtils.initPlatformAdpters(8, "tapjoy-sdk-key");
        AdUtils.init("bonus_video", "reward", 308);
        settle(() -> false, 200);
        AdUtils.preload("reward");
        settle(() -> AdUtils.isReady("reward"), 5000);
        System.out.println("reward ready: " + AdUtils.isReady("reward"));
        AdUtils.show("reward");
        SdkBootstrap.logEvent("level_1_passed");

        settle(() -> GameJni.heard.stream().anyMatch(e -> e.startsWith("reward "))
                && has(server, "act=104") && has(server, "act=304") && has(server, "act=106"), 20000);
        game.pause().stop().destroy();
        settle(() -> false, 500);

        Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("second start counts as first launch: " + GameLaunchManager.isFirstLaunch);

        System.out.println("stats agent session: appKey=" + StatsAgent.appKey + " channel=" + StatsAgent.channel
                + " resumed=" + StatsAgent.resumed + " period=" + StatsAgent.period);
        System.out.println("stats agent events: " + StatsAgent.events);
        System.out.println("stats agent pages: " + StatsAgent.pages);
        System.out.println("retention channel: " + ReturnTracker.getChannel() + " / " + ReturnTracker.getSubChannel());
        for (String report : server.accepted) {
            System.out.println("server accepted: " + report);
        }
        server.stop();
    }

    private static boolean has(ServerStandIn server, String act) {
        return server.accepted.stream().anyMatch(r -> r.startsWith(act + " "));
    }

    /** Runs the main looper until done holds or ms pass. */
    public static void settle(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}

/*
 * Tests SdkBootstrap and GameLaunchManager start-up on GameActivity. It covers uuid creation and
 * its report, first-launch bookkeeping, page and event logging through StatsAgent, and the log
 * switch. It also checks how lifecycle calls reach StatsAgent, AppEventsLogger, ReturnTracker and
 * Chartboost. One server is shared by the whole class, and the Cb shadow replaces and records
 * Chartboost's lifecycle calls. Several tests start a second activity to check that once-only work
 * is not repeated.
 */
package com.cyvebex.core;

import static com.example.game.ExampleRun.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.SharedPreferences;

import com.chartboost.sdk.Chartboost;
import com.e.c.BackgroundListener;
import com.e.c.BackgroundManager;
import com.example.game.GameActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.AppEventsLogger;
import com.g.a.a.StatsAgent;
import com.gamesdk.util.AppUtils;
import com.ixsavo.stats.ReturnTracker;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

// Name order: the uuid test runs first, while the SDK's uuid caches are still empty.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkBootstrapTest.Cb.class)
public class SdkBootstrapTest {
    /**
     * Started once when the class loads and never stopped, so accepted also holds requests from
     * earlier tests in the class.
     */
    static final ServerStandIn server = ServerStandIn.start();

    @Implements(Chartboost.class)
    public static class Cb {
        static final List<String> calls = new ArrayList<>();
        @Implementation protected static void onStart(Activity a) { calls.add("start"); }
        @Implementation protected static void onStop(Activity a) { calls.add("stop"); }
        @Implementation protected static void onDestroy(Activity a) { calls.add("destroy"); }
    }

    /**
     * Builds and fully sets up a new GameActivity; calling it again acts as another launch in the
     * same process.
     */
    static ActivityController<GameActivity> start() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    }

    @Test
    public void appKeepsOneUuidSentByTracker() throws Exception {
        // Waits for the act=304 report, which carries the uuid, before comparing the uuid with the
        // stored value.
        SharedPreferences p = prefs(start().get());
        settle(() -> server.accepted.stream().anyMatch(r -> r.startsWith("act=304 ")), 10000);
        String id = GameLaunchManager.getUuid();
        assertEquals(id, p.getString("RandomUUID", ""));
        // The report's first entry is keyed by package org.cocos2dx.lib, and its id list begins
        // with the uuid.
        assertTrue(server.accepted.stream().anyMatch(r -> r.startsWith("act=304 [{\"p\":\"org.cocos2dx.lib\",\"i\":[\"" + id + "\"")));
        // A second launch must reuse the stored uuid instead of making a new one.
        start();
        assertEquals(id, GameLaunchManager.getUuid());
        assertEquals(id, p.getString("RandomUUID", ""));
    }

    @Test
    public void backgroundOnlyWithGameOnTop() {
        ActivityController<GameActivity> c = start();
        ShadowActivityManager am = shadowOf(c.get().getSystemService(ActivityManager.class));
        // With an ad activity on top, stopping the game does not count as going to the background,
        // so enterBackgroundTime keeps the -1 set here.
        am.setTasks(top("com.google.android.gms.ads.AdActivity"));
        GameLaunchManager.enterBackgroundTime = -1;
        c.pause().stop();
        assertEquals(-1, GameLaunchManager.enterBackgroundTime);
        assertFalse(GameLaunchManager.isBackgroundTimeout());
        am.setTasks(top(GameActivity.class.getName()));
        // With the game itself on top, stop records the current time in seconds.
        c.restart().resume().pause().stop();
        long now = AppUtils.currentSeconds();
        assertTrue(now - GameLaunchManager.enterBackgroundTime <= 2);
        assertFalse(GameLaunchManager.isBackgroundTimeout());
        // 600 seconds in the background counts as a timeout and 598 does not, so the limit lies
        // between them.
        GameLaunchManager.enterBackgroundTime = now - 600;
        assertTrue(GameLaunchManager.isBackgroundTimeout());
        GameLaunchManager.enterBackgroundTime = AppUtils.currentSeconds() - 598;
        assertFalse(GameLaunchManager.isBackgroundTimeout());

        int[] fg = {0};
        BackgroundManager.setListener(new BackgroundListener() {
            @Override public void onForeground() { fg[0]++; }
        });
        // A resume with a Chartboost activity on top does not count as coming to the foreground.
        am.setTasks(top("com.chartboost.sdk.CBImpressionActivity"));
        c.restart().resume();
        assertEquals(0, fg[0]);
        am.setTasks(top(GameActivity.class.getName()));
        // The app was last backgrounded by the stop above; of these two resumes with the game on
        // top, only one reports onForeground.
        c.pause().resume().pause().resume();
        assertEquals(1, fg[0]);
    }

    /**
     * Builds a one-task list whose top activity is cls in package org.cocos2dx.lib, in the form
     * ShadowActivityManager.setTasks takes.
     */
    static List<ActivityManager.RunningTaskInfo> top(String cls) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName("org.cocos2dx.lib", cls);
        return List.of(t);
    }

    @Test
    public void eventsPagesPeriodAndLogSwitch() throws Exception {
        StatsAgent.pages.clear();
        start();
        // Start-up itself logs a start and an end page, both named 0; waiting for these two keeps
        // them ahead of the calls below.
        settle(() -> StatsAgent.pages.size() == 2, 10000);
        SdkBootstrap.logEvent("level_2");
        // As the expected list shows, setChannel starts a page named after the channel and
        // setCustomParam ends one named after its value.
        SdkBootstrap.setChannel("shop");
        SdkBootstrap.setCustomParam("map");
        GameLaunchManager.setUserGrade(3);
        assertTrue(StatsAgent.events.contains("level_2"));
        assertEquals(List.of("start:0", "end:0", "start:shop", "end:map"), StatsAgent.pages);
        assertEquals(3, StatsAgent.period);
        // The switch sets AppUtils.debug and the Facebook SDK debug flag together, on and off.
        SdkBootstrap.setLogEnabled(true);
        assertTrue(AppUtils.debug && FacebookSdk.isDebugEnabled());
        SdkBootstrap.setLogEnabled(false);
        assertFalse(AppUtils.debug || FacebookSdk.isDebugEnabled());
    }

    @Test
    public void initStartsModulesAndFirstLaunchOnce() throws Exception {
        StatsAgent.pages.clear();
        SharedPreferences p = prefs(start().get());
        settle(() -> StatsAgent.pages.size() == 2, 10000);
        assertEquals("us_app_key", StatsAgent.appKey);
        // With no referrer and no stored channel, the channel falls back to Other.
        assertEquals("Other", StatsAgent.channel);
        assertTrue(StatsAgent.events.contains("loginDay1"));
        // First-launch bookkeeping: isNewUser_1 and the version-update flag are set to 1,
        // UserGrade to 0, and loginDay1 is logged.
        assertTrue(GameLaunchManager.isFirstLaunch);
        assertEquals(1, p.getInt("isNewUser_1", 0));
        assertEquals(0, p.getInt("UserGrade", -1));
        assertEquals(1, p.getInt("1.0isUpdateVersionUser", 0));
        assertEquals(List.of("start:0", "end:0"), StatsAgent.pages);
        // The second launch finds the stored flags and leaves isFirstLaunch false.
        start();
        assertFalse(GameLaunchManager.isFirstLaunch);
    }

    @Test
    public void lifecycleReachesModules() {
        // These module fields are static, so they are reset by hand to keep values from earlier
        // tests out of the checks.
        StatsAgent.resumed = AppEventsLogger.activated = false;
        ReturnTracker.enterGameSec = ReturnTracker.exitGameSec = 1;
        ActivityController<GameActivity> c = start();
        assertTrue(StatsAgent.resumed && AppEventsLogger.activated && ReturnTracker.enterGameSec > 1);
        assertEquals(1, ReturnTracker.exitGameSec);
        c.pause();
        assertFalse(StatsAgent.resumed || AppEventsLogger.activated);
        assertTrue(ReturnTracker.exitGameSec > 1);
        // Initialising platform 2, the Chartboost adapter, gives the first start in Cb.calls; the
        // activity's stop, restart, stop and destroy add the rest.
        AdUtils.initPlatformAdpters(2, "app#sig");
        c.stop().restart().stop().destroy();
        // the first start comes from the Chartboost adapter's own init
        assertEquals(List.of("start", "stop", "start", "stop", "destroy"), Cb.calls);
    }
}

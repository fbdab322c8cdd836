/*
 * Tests FacebookManager inside a running GameActivity. It covers the friend-name list read from
 * preferences at start, Facebook app events switched on at resume and off at pause, and the
 * profile listener. That listener tells FacebookListener about each profile change and saves the
 * new profile's avatar once both avatar sizes are non-zero. The server is shared by the class and
 * stopped after it.
 */
package com.e.b;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class FacebookManagerTest {
    /**
     * Shared by all tests; started once before the class and stopped once after it.
     */
    static ServerStandIn server;

    @BeforeClass
    public static void startServer() {
        server = ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFiles", 0);
    }

    @Test
    public void friendNamesAlwaysFiveWithMissingOrEmptyAsUnknown() {
        // The stored list has three entries, one of them empty; the result is padded to five, with
        // empty and missing slots shown as ???.
        prefs().edit().putString("UserFrindNameList", "[\"Ann\",\"\",\"Bo\"]").commit();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertArrayEquals(new String[]{"Ann", "???", "Bo", "???", "???"}, FacebookManager.friendNames);

        // With no stored list, every one of the five slots is ???.
        prefs().edit().remove("UserFrindNameList").commit();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertArrayEquals(new String[]{"???", "???", "???", "???", "???"}, FacebookManager.friendNames);
    }

    @Test
    public void resumeActivatesAndPauseDeactivatesAppEvents() {
        AppEventsLogger.activated = false;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(AppEventsLogger.activated);
        game.pause();
        assertFalse(AppEventsLogger.activated);
        game.resume();
        assertTrue(AppEventsLogger.activated);
    }

    @Test
    public void profileChangeSavesAvatarAndIsNotHeardAfterDestroy() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        FacebookManager.setDebugEnabled(true);
        AtomicInteger changed = new AtomicInteger(), saved = new AtomicInteger();
        FacebookManager.listener = new FacebookListener() {
            @Override
            public void onProfileChanged() {
                changed.incrementAndGet();
            }

            @Override
            public void onAvatarSaved() {
                saved.incrementAndGet();
            }
        };
        // A height of 0 means the first profile change is heard but no avatar is fetched.
        FacebookManager.avatarWidth = 64;
        FacebookManager.avatarHeight = 0;
        // setCurrentProfile reaches the listener before it returns, so changed is already 1.
        Profile.setCurrentProfile(new Profile("7"));
        assertEquals(1, changed.get());

        // With both sizes set, the next change saves an avatar; the save finishes later, hence the
        // wait for onAvatarSaved.
        FacebookManager.avatarHeight = 64;
        Profile.setCurrentProfile(new Profile("42"));
        ExampleRun.settle(() -> saved.get() > 0, 10000);
        assertEquals(2, changed.get());
        assertEquals(1, saved.get());
        File icons = new File(game.get().getFilesDir(), "facebookUserIcon");
        // The directory holds one file: the avatar of profile 42, named from the profile id;
        // profile 7 got none.
        assertArrayEquals(new String[]{"IgnoreConfusion42.jpg"}, icons.list());
        assertTrue(new File(icons, "IgnoreConfusion42.jpg").length() > 0);
        // a download for the size-0 profile would have failed and been logged
        assertTrue(ShadowLog.getLogsForTag("loadBitmap").isEmpty());

        // After destroy the listener is no longer called, so the change to profile 9 leaves the
        // count at 2.
        game.pause().stop().destroy();
        Profile.setCurrentProfile(new Profile("9"));
        assertEquals(2, changed.get());
    }
}

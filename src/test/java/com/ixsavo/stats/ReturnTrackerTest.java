/*
 * Checks a first run: activity setup must record a server login date, send one device report and
 * mark the send day. A second setup on the same day sends nothing. After setLevelType, onGameStart
 * sends a second report that keeps the date, leaves the device fields empty and carries the level
 * type.
 */
package com.ixsavo.stats;

import static com.example.game.ExampleRun.settle;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Build;

import app.core.bridge.platform;
import com.example.game.GameActivity;
import com.example.game.GameJni;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ServerStandIn;

/** A fresh install: needs ReturnTracker's static caches untouched, so it is alone in its class. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class ReturnTrackerTest {

    private static JSONArray sent(ServerStandIn s, int n) throws Exception {
        // substring(8) skips "act=304 ", which is 8 characters, before parsing the JSON array.
        String r = s.accepted.stream().filter(a -> a.startsWith("act=304")).skip(n).findFirst().get();
        return new JSONArray(r.substring(8)).getJSONObject(0).getJSONArray("i");
    }

    @Test
    public void serverTimeThenDeviceReportOncePerDay() throws Exception {
        long t0 = System.currentTimeMillis() / 1000, day = t0 / 86400;
        ServerStandIn s = ServerStandIn.start();
        Robolectric.buildActivity(GameActivity.class).setup();
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFiles", 0);
        settle(() -> p.getLong("ReturnIntervalSendDay2", 0) == day, 15000);
        long date = p.getLong("ReturnServerLoginDate2", 0);
        // The stored date must fall between the test's start time and now, in seconds.
        assertTrue(date >= t0 && date <= System.currentTimeMillis() / 1000);
        assertEquals(1, p.getInt("return_isSendDeviceInfoFinished2", 0));
        JSONArray i = sent(s, 0);
        assertEquals(p.getString("RandomUUID", null), i.getString(0));
        assertEquals(date, i.getLong(1));
        // Fields 2 to 11 are all zero on a fresh install, and fields 12 and 13 are both 1.
        for (int k = 2; k < 12; k++) {
            assertEquals(0, i.getInt(k));
        }
        assertEquals(1, i.getInt(12));
        assertEquals(1, i.getInt(13));
        assertEquals(platform.getStringForAES(Build.MODEL), i.getString(14));
        assertEquals("Other", i.getString(19));

        Robolectric.buildActivity(GameActivity.class).setup();
        settle(() -> false, 1000);
        // The second setup on the same day must not add a report.
        assertEquals(1, s.accepted.stream().filter(a -> a.startsWith("act=304")).count());

        ReturnTracker.setLevelType(7);
        ReturnTracker.onGameStart();
        settle(() -> p.getLong("ReturnIntervalSendDay2", 0) == day, 15000);
        i = sent(s, 1);
        assertEquals(date, i.getLong(1));
        // In the second report the device fields are empty strings, and index 75 holds the level
        // type.
        assertEquals("", i.getString(14) + i.getString(15) + i.getString(16) + i.getString(18));
        assertEquals(7, i.getInt(75));
    }
}

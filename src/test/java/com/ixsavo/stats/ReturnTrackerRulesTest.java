/*
 * Exercises ReturnTracker's rules against a ServerStandIn. It checks that the daily "act=304"
 * report is retried after a rejection and that an "act=305" usage report is sent when the day
 * changes. It also checks login-day bit words, use time and login counting, setters that reset the
 * send day, and reports triggered by connectivity broadcasts. Results are read back from the
 * "Cocos2dxPrefsFiles" preferences and from the server's accepted list.
 */
package com.ixsavo.stats;

import static com.example.game.ExampleRun.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.game.GameActivity;
import com.example.game.GameJni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ServerStandIn;

/** The game's activity is only created, so no report thread of its own races these direct calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class ReturnTrackerRulesTest {
    /**
     * The current day counted in whole UTC days since the epoch, matching the values written to
     * ReturnIntervalSendDay2.
     */
    private final long day = System.currentTimeMillis() / 86400000;
    private ServerStandIn s;
    private Activity a;
    private SharedPreferences p;

    @Before
    public void start() {
        s = ServerStandIn.start();
        a = Robolectric.buildActivity(GameActivity.class).create().get();
        p = a.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    }

    @Test
    public void rejectedReportIsRetried() throws Exception {
        // A known server login date plus a reset send day make a report due.
        ReturnTracker.setServerLoginDate(1000);
        ReturnTracker.resetSendDay();
        // The server rejects one report; afterwards exactly one accepted act=304 is expected, so
        // the report was sent again.
        s.failReports = 1;
        ReturnTracker.onGameStart();
        settle(() -> p.getLong("ReturnIntervalSendDay2", 0) == day, 15000);
        assertEquals(0, s.failReports);
        assertEquals(1, s.accepted.stream().filter(r -> r.startsWith("act=304")).count());
    }

    @Test
    public void dailyReportWhenDayChanges() throws Exception {
        ReturnTracker.setServerLoginDate(1000);
        ReturnTracker.setLastLoginDay(day - 1);
        ReturnTracker.addUseTime(day - 1, 300);
        // Yesterday holds 300 s of use and a recorded login.
        ReturnTracker.recordLoginDay(day - 1);
        s.failReports = 1;
        ReturnTracker.recordEnterGame();
        // The first entry's report is rejected; the second entry must resend it.
        settle(() -> s.failReports == 0 && ReturnTracker.getLastLoginDay() == day, 2000);
        ReturnTracker.recordEnterGame();
        settle(() -> p.getLong("ReturnLastLoginDay", 0) == day, 10000);
        // Seconds date: server login date 1000 plus whole days from the client login day to
        // yesterday; if the client login day was yesterday, date is 1000.
        long date = 1000 + (day - 1 - ReturnTracker.getClientLoginDay()) * 86400;
        assertEquals("[act=305 [{\"p\":\"" + a.getPackageName() + "\",\"i\":[\"" + ReturnTracker.getUuid()
                + "\"," + date + ",300,1,1]}]]", s.accepted.toString());
    }

    @Test
    public void loginDayBitsOncePerDay() {
        ReturnTracker.clientLoginDay = 0;
        p.edit().putLong("ReturnClientLoginDay2", day - 3).commit();
        assertEquals(3, ReturnTracker.getIntervalDays());
        // The expected words fit bit (interval − 1) across 32-bit words: 3 days gives bit 2 of
        // word 0 (4), and 33 days gives bit 0 of word 1.
        assertEquals(4, ReturnTracker.updateLoginArray()[0]);
        ReturnTracker.clientLoginDay = day - 33;
        assertEquals(1, ReturnTracker.updateLoginArray()[1]);
        ReturnTracker.clientLoginDay = day - 400;
        // 400 days lands on the top bit of word 9, the last of ten words, which hold 320 bits.
        assertEquals(1 << 31, ReturnTracker.updateLoginArray()[9]);
        ReturnTracker.clientLoginDay = day - 5;
        ReturnTracker.updateLoginArray();
        assertEquals(4, p.getInt("ReturnUnitLoginDay2_0", 0));
        assertEquals(1, p.getInt("ReturnUnitLoginDay2_1", 0));
        // After the day−5 call the stored words stay 4 and 1, and the stored interval is 320.
        assertEquals(320, p.getInt("ReturnIntervalLoginDay2", 0));
        ReturnTracker.clientLoginDay = day + 2;
        // A client login day in the future gives 0, not a negative interval.
        assertEquals(0, ReturnTracker.getIntervalDays());
        ReturnTracker.clientLoginDay = 0;
        p.edit().remove("ReturnClientLoginDay2").commit();
        assertEquals(0, ReturnTracker.getIntervalDays());
    }

    @Test
    public void useTimeAndLoginCount() {
        long now = System.currentTimeMillis() / 1000;
        ReturnTracker.setEnterGameSec(now - 100);
        ReturnTracker.recordExitGame();
        int used = ReturnTracker.getUseTime(day);
        // A session that began 100 s ago adds its exit-minus-enter seconds to today's use.
        assertEquals(ReturnTracker.getExitGameSec() - now + 100, used);
        ReturnTracker.setEnterGameSec(now - 86400);
        ReturnTracker.recordExitGame();
        ReturnTracker.setEnterGameSec(now + 1000);
        ReturnTracker.recordExitGame();
        // A session of a full day and one with negative length each leave today's use unchanged.
        assertEquals(used, ReturnTracker.getUseTime(day));
        ReturnTracker.setExitGameSec(now - 100);
        ReturnTracker.recordEnterGame();
        assertEquals(0, ReturnTracker.getLoginDayCount(day));
        ReturnTracker.setExitGameSec(now - 120);
        ReturnTracker.recordEnterGame();
        // Re-entering 100 s after an exit does not count a login, but 120 s does.
        assertEquals(1, ReturnTracker.getLoginDayCount(day));
    }

    @Test
    public void settersResetSendDayOnChange() {
        Runnable[][] calls = {
                {() -> ReturnTracker.setChannel("a"), () -> ReturnTracker.setChannel("b")},
                {() -> ReturnTracker.setSubChannel("a"), () -> ReturnTracker.setSubChannel("b")},
                {() -> ReturnTracker.setLevelType(1), () -> ReturnTracker.setLevelType(2)},
                {() -> ReturnTracker.setSpareInt(45, 1), () -> ReturnTracker.setSpareInt(45, 2)},
                {() -> ReturnTracker.setGoogleId("a"), () -> ReturnTracker.setGoogleId("b")},
                {() -> ReturnTracker.setSpareInt(46, 1), () -> ReturnTracker.setSpareInt(-1, 1)}};
        // For each pair, repeating the same value keeps the sent day at 5 and a different value
        // resets it to 0. The last pair instead expects 5 to survive setSpareInt(-1, 1).
        for (Runnable[] c : calls) {
            c[0].run();
            p.edit().putLong("ReturnIntervalSendDay2", 5).commit();
            c[0].run();
            assertEquals(5, p.getLong("ReturnIntervalSendDay2", 0));
            c[1].run();
            assertEquals(c == calls[5] ? 5 : 0, p.getLong("ReturnIntervalSendDay2", 0));
        }
    }

    @Test
    public void networkChangeSendsDueReportOnlyWhenUp() throws Exception {
        ReturnTracker.setServerLoginDate(1000);
        ReturnTracker.resetSendDay();
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A null network and then a disconnected wifi must not send a report within a second.
        settle(() -> false, 1000);
        assertFalse(s.accepted.toString().contains("act=304"));
        shadowOf(cm).setActiveNetworkInfo(up);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restoring the original network info and broadcasting must send the due report, dated
        // 1000.
        settle(() -> s.accepted.toString().contains("act=304"), 10000);
        assertTrue(s.accepted.toString().contains("act=304 [{\"p\":\"" + a.getPackageName() + "\",\"i\":[\""
                + ReturnTracker.getUuid() + "\",1000,"));
    }
}

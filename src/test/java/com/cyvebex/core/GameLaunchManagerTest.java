/*
 * Exercises GameLaunchManager's app-promotion path and its stored ad parameters under Robolectric,
 * with GameJni as a shadow. openAppOrPrompt with type "1" shows a store prompt for a package that
 * has no launcher activity, or launches the package once it has one. Showing the prompt records
 * the package under __armPackage__. The prompt's button opens the market page and saves
 * SdkBootstrap's three package lists under keys built from the package name. A later install is
 * found by polling, reported as a StatsAgent event, and then __armPackage__ is cleared.
 */
package com.cyvebex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import com.example.game.ExampleRun;
import com.example.game.GameActivity;
import com.example.game.GameJni;
import com.g.a.a.StatsAgent;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJni.class)
public class GameLaunchManagerTest {
    /**
     * Package promoted in every test; it has no launcher activity until the launch step adds one.
     */
    static final String P = "com.promo.game";
    GameActivity a;

    /**
     * Before each test, starts the server and a fresh GameActivity, so dialogs and activity starts
     * have a running activity.
     */
    @Before
    public void start() {
        ServerStandIn.start();
        a = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void promptOpensStoreSavesListsThenLaunchesAndReportsInstall() throws Exception {
        SdkBootstrap.firstPackageList.add("a");
        SdkBootstrap.secondPackageList.add("b");
        SdkBootstrap.thirdPackageList.add("c");
        // P has no launcher activity yet, so this call shows the prompt dialog instead of starting
        // an app.
        GameLaunchManager.openAppOrPrompt("1", P, "1");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dialogTitle), shadowOf(d).getTitle().toString());
        assertEquals(a.getString(R.string.dialogMessage), shadowOf(d).getMessage().toString());
        Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialogButton), b.getText().toString());
        // Showing the prompt logs QTShow and stores P under __armPackage__, which stays set until
        // the install is seen.
        assertTrue(StatsAgent.events.contains("QTShow{packagename=" + P + "}"));
        assertEquals(P, GameLaunchManager.getString("__armPackage__"));

        // Clicking the button opens the store page and logs QTClick; afterwards a new dialog
        // replaces d, which is what the settle waits for.
        b.performClick();
        ExampleRun.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != d, 2000);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("market://details?id=" + P, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(StatsAgent.events.contains("QTClick{packagename=" + P + "}"));
        // Each list is stored as a JSON array string under the package name plus a suffix, e.g. P
        // + "_firstList" holds ["a"] from the one entry added above.
        assertEquals("[\"a\"]", GameLaunchManager.getString(P + "_firstList"));
        assertEquals("[\"b\"]", GameLaunchManager.getString(P + "_secondList"));
        assertEquals("[\"c\"]", GameLaunchManager.getString(P + "_thirdList"));

        // Registers a MAIN/LAUNCHER activity for P, so the package manager can resolve a launch
        // intent for it.
        ComponentName c = new ComponentName(P, P + ".Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, f);
        // P now resolves to a launcher activity, so the call starts it directly.
        GameLaunchManager.openAppOrPrompt("1", P, "0");
        assertEquals(c, shadowOf(a).getNextStartedActivity().getComponent());
        // the install check polls every 15 s
        ExampleRun.settle(() -> StatsAgent.events.contains("QTInstalled{packagename=" + P + "}"), 17000);
        assertTrue(StatsAgent.events.contains("QTInstalled{packagename=" + P + "}"));
        // Once QTInstalled is logged, the stored package is cleared back to the empty default.
        assertEquals("", GameLaunchManager.getString("__armPackage__"));
    }

    @Test
    public void otherTypesDoNothing() {
        // An empty type and type "2" are both ignored: no dialog is shown and no package is
        // recorded.
        GameLaunchManager.openAppOrPrompt("", P, "1");
        GameLaunchManager.openAppOrPrompt("2", P, "1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", GameLaunchManager.getString("__armPackage__"));
    }

    @Test
    public void adParameterReadsStoredJsonOnceFilled() {
        // With no adParameters stored, and with an empty JSON object, every lookup returns the
        // empty string.
        assertEquals("", GameLaunchManager.getAdParameter("x"));
        GameLaunchManager.putString("adParameters", "{}");
        assertEquals("", GameLaunchManager.getAdParameter("x"));
        GameLaunchManager.putString("adParameters", "{\"x\":\"5\"}");
        assertEquals("5", GameLaunchManager.getAdParameter("x"));
        assertEquals("", GameLaunchManager.getAdParameter("y"));
        // The first non-empty JSON is read once and kept: replacing the stored string with x=6
        // still yields 5.
        GameLaunchManager.putString("adParameters", "{\"x\":\"6\"}");
        assertEquals("5", GameLaunchManager.getAdParameter("x"));
    }
}

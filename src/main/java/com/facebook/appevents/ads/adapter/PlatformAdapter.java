/*
 * Base class for a per-platform SDK wrapper. create maps a platform code to its subclass, and
 * initialize stores the activity, code and app id. addAdapter collects the ad adapters that
 * AdUtils.init attaches, keyed by ad id. The lifecycle hooks are empty here, and AdUtils calls
 * them for each registered platform.
 */
package com.facebook.appevents.ads.adapter;

import android.app.Activity;

import com.facebook.appevents.vungle.VunglePlatformAdapter;

import java.util.HashMap;
import java.util.Map;

public class PlatformAdapter {
    protected Activity activity;
    /**
     * Keyed by ad id. The first adapter added for an id is kept, and later ones for that id are
     * ignored.
     */
    protected Map<String, AdAdapter> adapters = new HashMap<String, AdAdapter>( );
    protected int adPlatform;
    protected String appId;

    /**
     * Unlisted codes, such as 1 or 6, give the plain base class instead of null.
     */
    public static PlatformAdapter create(int adPlatform) {
        PlatformAdapter platformAdapter = null;
        switch (adPlatform) {
            case 0:
                platformAdapter = new com.facebook.appevents.a.a.a.AdmobPlatformAdapter();
                break;
            case 2:
                platformAdapter = new com.facebook.appevents.mediation.chartboost.ChartboostAdapter();
                break;
            case 3:
                platformAdapter = new com.facebook.appevents.a.a.b.ApplovinPlatformAdapter();
                break;
            case 4:
                platformAdapter = new VunglePlatformAdapter();
                break;
            case 5:
                platformAdapter = new com.facebook.appevents.unityads.UnityAdsPlatformAdapter();
                break;
            case 7:
                platformAdapter = new com.facebook.appevents.ironsource.IronSourcePlatformAdapter();
                break;
            case 8:
                platformAdapter = new com.facebook.appevents.tapjoy.TapjoyPlatformAdapter();
                break;
            default:
                platformAdapter = new PlatformAdapter();
        }
        return platformAdapter;
    }

    public void initialize(final Activity activity, final int adPlatform, String appId) {
        this.activity = activity;
        this.adPlatform = adPlatform;
        this.appId = appId;
    }

    public void addAdapter(String adId, AdAdapter adapter) {
        if (!adapters.containsKey(adId)) {
            adapters.put(adId, adapter);
        }
    }

    // maps an ad type to its platform: 306 belongs to platform 3, the rest by their last two digits
    public static int getPlatformType(int adapterType) {
        // Examples: 304 % 100 gives 4 and 101 gives 1, while 306 would give 6 without this check.
        if (adapterType == 306) {
            return 3;
        }
        return adapterType % 100;
    }

    public void onResume2() {

    }


    public void onPause2() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * Returns false, so a platform without its own handling never stops AdUtils.onBackPressed from
     * going on to the ad adapters.
     */
    public boolean onBackPressed() {
        return false;
    }
}

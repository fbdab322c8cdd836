/*
 * Static entry point the game calls to drive ads. It keeps one PlatformAdapter per platform code
 * and one AdAdapter per caller-chosen adapter key, both in static maps shared by every call.
 * setActivity must run first, because every other method uses the stored Activity. After that,
 * initPlatformAdpters creates each platform once, and init creates each ad adapter once and
 * attaches it to its platform if that platform is already registered. Calls that create, load,
 * show or relay native events are posted to the UI thread. isReady, cancelReady, the lifecycle
 * fan-outs and getNativeAdContent act on the caller's thread.
 */
package com.facebook.appevents.a;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {
    /**
     * Must be set through setActivity before any other method here, since each of them
     * dereferences it.
     */
    public static Activity activity;
    /**
     * Keyed by the caller's adapterKey and filled only inside init's UI-thread runnable. Nothing
     * removes entries, so a key keeps its first adapter even if init is later called with a
     * different platform.
     */
    private static Map<String, AdAdapter> mapAdapter = new HashMap<String, AdAdapter>();
    /**
     * Keyed by the platform code as a decimal string, e.g. 4 becomes "4", which is the same form
     * init builds from getPlatformType.
     */
    private static Map<String, PlatformAdapter> mapPlatformAdapter = new HashMap<String, PlatformAdapter>();

    public static void setActivity(Activity x) {
        activity = x;
    }

    /**
     * The containsKey check turns repeat calls for the same code into no-ops, so initialize runs
     * once per platform. runOnUiThread runs at once on the UI thread and otherwise queues in
     * order. Calling this before init from the same thread therefore registers the platform before
     * init looks for it.
     */
    public static void initPlatformAdpters(final int adPlatform, final String appId) {
        AppUtils.log("【ad】", "initPlatformAdpters(android)_adPlatform:" + adPlatform + ", appId = " + appId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mapPlatformAdapter.containsKey(adPlatform + "")) {
                    PlatformAdapter adapter = PlatformAdapter.create(adPlatform);
                    adapter.initialize(activity, adPlatform, appId);
                    mapPlatformAdapter.put(adPlatform + "", adapter);
                    AppUtils.log("【ad】", "initPlatformAdpters(android)_adPlatform" + adPlatform + ", size = " + mapPlatformAdapter.size());
                }
            }
        });
    }

    /**
     * Builds the ad adapter once per key and finds its owner with getPlatformType: 304 gives 4,
     * looked up as "4". If that platform is not registered yet, the adapter is still stored but is
     * not added to any platform. A later init with the same key does not retry, because the key
     * already exists.
     */
    public static void init(final String adId, final String adapterKey, final int adPlatform) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mapAdapter.containsKey(adapterKey)) {
                    AdAdapter adapter = AdAdapter.create(adPlatform);
                    adapter.initialize(activity, adapterKey, adId, adPlatform);
                    mapAdapter.put(adapterKey, adapter);
                    int platformType = PlatformAdapter.getPlatformType(adPlatform);
                    if (mapPlatformAdapter.containsKey(platformType + "")) {
                        PlatformAdapter platform = mapPlatformAdapter.get(platformType + "");
                        platform.addAdapter(adId, adapter);
                    }
                }
            }
        });
    }

    /**
     * Reads the map directly on the caller's thread. Returns null for a code not registered yet,
     * including one whose initPlatformAdpters runnable has not run.
     */
    public static PlatformAdapter getAdPlatformAdapter(int adPlatform) {
        if (mapPlatformAdapter.containsKey(adPlatform + "")) {
            return mapPlatformAdapter.get(adPlatform + "");
        }
        return null;
    }

    /**
     * Requires that init has already stored adapterKey, because the lookup here is not checked.
     */
    public static void preload(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapAdapter.get(adapterKey).preload();
            }
        });
    }

    /**
     * Returns false for a key init has not stored yet. Otherwise it returns the adapter's own
     * answer, which in the base class is true only in the Loaded state.
     */
    public static boolean isReady(String adapterKey) {
        if (!mapAdapter.containsKey(adapterKey)) {
            return false;
        }
        return mapAdapter.get(adapterKey).isReady();
    }

    /**
     * An unknown key is logged and ignored instead of looked up.
     */
    public static void cancelReady(String adapterKey) {
        if (!mapAdapter.containsKey(adapterKey)) {
            AppUtils.log("【ad】", "cancelReady(error)_adapterKey:" + adapterKey);
            return;
        }
        mapAdapter.get(adapterKey).cancelReady();
    }

    /**
     * Runs show2 on the UI thread. As with preload, adapterKey must already be registered.
     */
    public static void show(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapAdapter.get(adapterKey).show2();
            }
        });
    }

    /**
     * The base adapter ignores alpha and simply calls show2.
     */
    public static void showWithAlpha(final String adapterKey, final float alpha) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapAdapter.get(adapterKey).showWithAlpha(alpha);
            }
        });
    }

    public static void showBanner(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapAdapter.get(adapterKey).showBanner();
            }
        });
    }

    public static void hideBanner(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapAdapter.get(adapterKey).hideBanner();
            }
        });
    }

    /**
     * Each of the four native-ad relays logs on the UI thread and then hands the event to the
     * adapter, whose base hooks do nothing.
     */
    public static void nativeAdShow(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("onNativeAdShow", "adapterKey = " + adapterKey);
                mapAdapter.get(adapterKey).onNativeAdShow();
            }
        });
    }

    public static void nativeAdClicked(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("onNativeAdClicked", "adapterKey = " + adapterKey);
                mapAdapter.get(adapterKey).onNativeAdClicked();
            }
        });
    }

    public static void nativeAdClosed(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("onNativeAdClosed", "adapterKey = " + adapterKey);
                mapAdapter.get(adapterKey).onNativeAdClosed();
            }
        });
    }

    public static void nativeAdChoiceClicked(final String adapterKey) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("onNativeAdChoiceClicked", "adapterKey = " + adapterKey);
                mapAdapter.get(adapterKey).onNativeAdChoiceClicked();
            }
        });
    }

    /**
     * Each lifecycle fan-out runs on the caller's thread and reaches every platform before any ad
     * adapter. Order within each map follows HashMap iteration, which is unspecified.
     */
    public static void onResume() {
        for (String key : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(key).onResume2();
        }
        for (String key : mapAdapter.keySet()) {
            mapAdapter.get(key).onResume2();
        }
    }

    public static void onPause() {
        for (String key : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(key).onPause2();
        }
        for (String key : mapAdapter.keySet()) {
            mapAdapter.get(key).onPause2();
        }
    }

    public static void onDestroy() {
        for (String key : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(key).onDestroy();
        }
        for (String key : mapAdapter.keySet()) {
            mapAdapter.get(key).onDestroy();
        }
    }

    public static void onStart() {
        for (String key : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(key).onStart();
        }
        for (String key : mapAdapter.keySet()) {
            mapAdapter.get(key).onStart();
        }
    }

    public static void onStop() {
        for (String key : mapPlatformAdapter.keySet()) {
            mapPlatformAdapter.get(key).onStop();
        }
        for (String key : mapAdapter.keySet()) {
            mapAdapter.get(key).onStop();
        }
    }

    /**
     * Returns true at the first adapter that reports the press as handled. Platforms are asked
     * first, so an ad adapter is asked only if no platform claimed it. Returns false when none
     * claims it, including when both maps are empty.
     */
    public static boolean onBackPressed() {
        for (String key : mapPlatformAdapter.keySet()) {
            if (mapPlatformAdapter.get(key).onBackPressed()) {
                return true;
            }
        }
        for (String key : mapAdapter.keySet()) {
            if (mapAdapter.get(key).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls VunglePub init directly, outside the adapter maps. Example: "#id1,id2" becomes
     * "id1,id2" and then the ids {"id1", "id2"}.
     */
    public static void preInit_vungle(String appId, String placementIdJson) {
        // drop the leading character, the rest is a comma-separated id list
        String placementIdStr = placementIdJson.substring(1);
        String[] placementId = placementIdStr.split(",");
        VunglePub.getInstance().init(activity, appId, placementId, new VungleInitListener() {
        });
    }


    /**
     * Absolute path of the Activity's app-private cache directory.
     */
    public static String getFacebookAdCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }

    /**
     * Unchecked lookup, so adapterKey must already be registered. The base adapter returns an
     * empty string.
     */
    public static String getNativeAdContent(String adapterKey) {
        return mapAdapter.get(adapterKey).getNativeAdContent();
    }

    /**
     * Logs under its own tag with the class name as prefix, separate from the tag the other
     * methods use.
     */
    private static void log(String tag, String msg) {
        AppUtils.log("zglog", "AdUtils " + tag + " " + msg);
    }
}

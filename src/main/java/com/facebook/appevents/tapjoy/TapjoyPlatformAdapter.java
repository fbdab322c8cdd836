/*
 * Connects to Tapjoy and passes placement callbacks, found by placement name, to the adapters in
 * the inherited map. The class is itself the TJPlacementListener that TapjoyVideoAdapter hands to
 * each placement, so requests and dismisses arrive here. The static connected flag is cleared in
 * initialize and set when the connection succeeds, and at that point every registered adapter is
 * marked inited. Video adapters read the same flag when they are created to pick their first
 * state. The static rewarded flag is set by the video adapter when a video completes, and it is
 * read and cleared when the content is dismissed.
 */
package com.facebook.appevents.tapjoy;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyPlatformAdapter extends PlatformAdapter implements TJPlacementListener {
    /**
     * Starts true, is cleared in initialize, and becomes true again only when onConnectSuccess
     * runs. On a connect failure it stays false.
     */
    public static boolean connected = true;
    /**
     * Written by TapjoyVideoAdapter's onVideoComplete and read by onContentDismiss.
     */
    public static boolean rewarded = false;

    public TapjoyPlatformAdapter() {
    }

    @Override
    public void initialize(Activity activity, int int_adPlatform, String admobId) {
        super.initialize(activity, int_adPlatform, admobId);
        connected = false;
        AppUtils.log("【ad】AdAdapterUnity", "int_adPlatform:" + int_adPlatform + ",idList:" + admobId);
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // The flag value is the string "false", not a Boolean.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        Tapjoy.connect(activity, admobId, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                AppUtils.log("TJPlacement", "init_onConnectSuccess");
                connected = true;
                // Calls setInited on every adapter registered so far, so adapters created while
                // the connection was pending leave their waiting state.
                for (String key : adapters.keySet()) {
                    adapters.get(key).setInited();
                }
            }

            @Override
            public void onConnectFailure() {
                AppUtils.log("TJPlacement", "init_onConnectFailure");

            }
        });
        // The session starts right after connect is called, without waiting for the connect
        // result.
        startSession();
    }

    public void startSession() {
        // Tells Tapjoy the activity has started, then runs the resume path, including any
        // base-class resume work.
        onStart();
        onResume2();
    }

    @Override
    public void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void onStop() {
        // Tapjoy hears of the stop before the base class, which is the reverse of the order used
        // in onStart.
        Tapjoy.onActivityStop(activity);
        super.onStop();
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + ",onRequestSuccess");
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        String key = tjPlacement.getName();
        AppUtils.log("TJPlacement", "id:" + key + ",onRequestFailure" + ":" + tjError.message);
        // Tapjoy's error message is passed to the adapter as the load-error text.
        if (adapters.containsKey(key))
            adapters.get(key).onAdLoadError(tjError.message);
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        String key = tjPlacement.getName();
        if (adapters.containsKey(key))
            adapters.get(key).onAdLoaded2();
        AppUtils.log("TJPlacement", "id:" + key + ",onContentReady");
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onContentShow");
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        String key = tjPlacement.getName();
        AppUtils.log("TJPlacement", "id:" + key + "onContentDismiss");
        if (adapters.containsKey(key)) {
            // A dismiss after a completed video reports a reward, and any other dismiss reports a
            // close. The flag is cleared for the next placement.
            if (rewarded) adapters.get(key).onVideoAdRewardGot();
            else adapters.get(key).onAdClosed2();
            rewarded = false;
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onPurchaseRequest");
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onRewardRequest" + ":" + s + ",i:" + i);
    }

}

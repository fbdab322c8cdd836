/*
 * Wraps one Tapjoy placement named by adInst. initialize sets the starting state from
 * TapjoyPlatformAdapter.connected and gets the platform adapter registered under 8. It then
 * creates the placement with that adapter as its listener, so request and dismiss callbacks go
 * through the platform adapter and return here by name. A video listener on the placement marks
 * completion as rewarded. If no platform adapter is found, placement stays null: preload does
 * nothing, isReady returns false and show2 reports a close.
 */
package com.facebook.appevents.tapjoy;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class TapjoyVideoAdapter extends AdAdapter {
    TJPlacement placement = null;
    TapjoyPlatformAdapter tapjoyAdapter = null;

    public TapjoyVideoAdapter() {

    }

    @Override
    public void initialize(Activity activity, String platformId, String adInst, int int_adPlatform) {
        super.initialize(activity, platformId, adInst, int_adPlatform);
        // Before Tapjoy connects, the adapter waits in Initing until the platform adapter calls
        // setInited.
        if (TapjoyPlatformAdapter.connected) state = AdState.Inited;
        else state = AdState.Initing;
        // The adapter registered under 8 is cast to TapjoyPlatformAdapter, so an adapter of
        // another type there would throw ClassCastException.
        PlatformAdapter platformAdapter = AdUtils.getAdPlatformAdapter(8);
        if (platformAdapter != null) {
            TapjoyPlatformAdapter adapter = (TapjoyPlatformAdapter) platformAdapter;
            if (adapter != null) {
                AppUtils.log("TJPlacement", "createtapjoy:" + adInst);
                tapjoyAdapter = adapter;
                placement = Tapjoy.getPlacement(adInst, tapjoyAdapter);
                placement.setVideoListener(new TJPlacementVideoListener() {
                    @Override
                    public void onVideoStart(TJPlacement tjPlacement) {
                        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onVideoStart");
                    }

                    @Override
                    public void onVideoError(TJPlacement tjPlacement, String s) {
                        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onVideoError:" + s);
                    }

                    @Override
                    public void onVideoComplete(TJPlacement tjPlacement) {
                        AppUtils.log("TJPlacement", "id:" + tjPlacement.getName() + "onVideoComplete");
                        // Sets the shared flag so that the next onContentDismiss reports a reward
                        // instead of a close. It also pauses the game.
                        TapjoyPlatformAdapter.rewarded = true;
                        onPauseGameByAd();
                    }
                });
            }
        }
    }

    @Override
    public void preload() {
        if (placement != null)
            placement.requestContent();
    }

    @Override
    public boolean isReady() {
        if (placement != null)
            AppUtils.log("TJPlacement", "state:" + state + ",isContentAvailable():" + placement.isContentAvailable() + ",isContentReady:" + placement.isContentReady());
        // Ready only when the base state allows it and Tapjoy reports content that is both
        // available and ready.
        return super.isReady() && placement != null && placement.isContentAvailable() && placement.isContentReady();
    }

    @Override
    public void show2() {
        // Uses isLoaded instead of isReady, so the readiness log line is skipped. The Tapjoy
        // checks are the same.
        if (isLoaded()&&placement!=null&&placement.isContentAvailable()&&placement.isContentReady()) {
            onAdShow();
            placement.showContent();
        }else{
            onAdClosed2();
        }
    }
}

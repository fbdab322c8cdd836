/*
 * Starts Vungle from a '#'-separated id string whose first entry is passed as the app id and whose
 * remaining entries are the placement ids. The static initialized flag is true until initialize
 * clears it, and it is set again only when init succeeds. On success, every registered adapter is
 * marked inited and preloaded. On failure, every adapter gets a load error with the throwable's
 * text. listenerFor builds the per-adapter event listener that both Vungle adapters register, and
 * onDestroy removes all listeners before the base teardown.
 */
package com.facebook.appevents.vungle;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class VunglePlatformAdapter extends PlatformAdapter {
    public static boolean initialized = true;

    @Override
    public void initialize(Activity activity,int int_adPlatform,String idList) {
        super.initialize(activity, int_adPlatform, idList);
        initialized = false;
        AppUtils.log("【ad】AdAdapterVungle", "int_adPlatform:" + int_adPlatform + ",idList:" + idList);
        // For "app#p1#p2", idarr is [app, p1, p2], the app id is "app" and iids is [p1, p2].
        String[] idarr = idList.split("#");
        // The test is on the string length, not the array length. "ab" with no '#' still calls
        // init with an empty placement list. A string of zero or one characters skips init, and
        // initialized then stays false.
        if(idList.length()>1){
            String[] iids = new String[idarr.length-1];
            for(int i=1;i<idarr.length;i++){
                iids[i-1]=idarr[i];
                AppUtils.log("【ad】AdAdapterVungle", "index:"+i+",id:"+iids[i-1]);
            }
            VunglePub.getInstance().init(activity, idarr[0],
                    iids, new VungleInitListener() {
                        @Override
                        public void onSuccess() {
                            initialized = true;
                            for(String key:adapters.keySet()){
                                AdAdapter adapter = adapters.get(key);
                                // Each adapter is marked inited and then preloaded at once, so
                                // placements created before the SDK was ready start loading.
                                adapter.setInited();
                                adapter.preload();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            for (AdAdapter adapter : adapters.values()) {
                                // String.valueOf gives the throwable's toString, or "null" when it
                                // is null.
                                adapter.onAdLoadError(String.valueOf(throwable));
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause2() {
        super.onPause2();
        VunglePub.getInstance().onPause();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        VunglePub.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        // Clears every listener on the SDK singleton, including all those the adapters added,
        // before the base class is destroyed.
        VunglePub.getInstance().clearEventListeners();
        super.onDestroy();
    }

    /**
     * The listener a Vungle adapter adds for its own adId. It hears every placement, so it acts only
     * on adId. An end reports a reward after a full view when rewarded is set, and a close otherwise.
     */
    static VungleAdEventListener listenerFor(final AdAdapter adapter, final String adId, final boolean rewarded) {
        return new VungleAdEventListener() {
            @Override
            public void onAdStart(String placementReferenceId) {
                // Pauses the game only for this adapter's own placement.
                if (adId.equals(placementReferenceId)) adapter.onPauseGameByAd();
            }

            @Override
            public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                if (!adId.equals(placementReferenceId)) return;
                // A click is reported and the game paused before the final reward or close, so a
                // clicked end still reports exactly one of those.
                if (wasCallToActionClicked) {
                    adapter.onAdClicked2();
                    adapter.onPauseGameByAd();
                }
                if (rewarded && wasSuccessfulView) adapter.onVideoAdRewardGot();
                else adapter.onAdClosed2();
            }

            @Override
            public void onUnableToPlayAd(String placementReferenceId, String reason) {
                AppUtils.log("【ad", "AdAdapterVideoVungle_onUnableToPlayAd:" + placementReferenceId + "," + reason);
                // A failed play of this placement is reported as a close, which ends the show.
                if (adId.equals(placementReferenceId)) adapter.onAdClosed2();
            }

            @Override
            public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable) {
                // Availability is checked again at the next preload.
            }
        };
    }
}

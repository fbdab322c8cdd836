/*
 * Handles one IronSource rewarded-video instance named by adId. It asks the SDK for availability
 * directly, and the platform adapter's listener reports the opens, rewards and closes.
 */
package com.facebook.appevents.ironsource;

import com.facebook.appevents.ads.adapter.AdAdapter;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceVideoAdapter extends AdAdapter {
    public IronSourceVideoAdapter() {

    }

    @Override
    public void preload() {
        // Nothing is requested here. The SDK's current availability is reported at once as either
        // a load or a load error.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(adId)) {
            onAdLoaded2();
        } else {
            onAdLoadError("");
        }
    }

    @Override
    public boolean isReady(){
        return super.isReady()&& IronSource.isISDemandOnlyRewardedVideoAvailable(adId);
    }

    @Override
    public void show2() {
        if(isReady()){
            onAdShow();
            IronSource.showISDemandOnlyRewardedVideo(adId);
        }else{
            // When nothing is ready, a close is reported right away, so the caller is not left
            // waiting for a show.
            onAdClosed2();
        }
    }
}

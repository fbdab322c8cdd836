/*
 * Handles one Vungle placement that never reports a reward: its listener is built with rewarded
 * false, so every end is a close. The first state comes from VunglePlatformAdapter.initialized.
 * preload continues past the placement while the SDK is not initialized. If no ad is playable, it
 * reports NoFill and asks the SDK to load one; otherwise it reports a load. show2 plays with sound
 * only when the adapter is loaded and the SDK says the ad is playable.
 */
package com.facebook.appevents.vungle;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public class VungleBasicAdapter extends AdAdapter {

    public VungleBasicAdapter(){

    }

    @Override
    public void initialize(Activity activity,String policyId,String adId,int int_adPlatform){
        super.initialize(activity, policyId, adId, int_adPlatform);
        if(VunglePlatformAdapter.initialized) state= AdState.Inited;
        else state=AdState.Initing;

        // false means a completed view is still reported as a close, not a reward.
        final VungleAdEventListener vungleListener0 = VunglePlatformAdapter.listenerFor(this, adId, false);

        // Each initialize call adds one more listener to the SDK singleton. The listeners are
        // removed only by clearEventListeners in VunglePlatformAdapter.onDestroy.
        VunglePub.getInstance().addEventListeners(vungleListener0);
    }

    @Override
    public void preload(){
        if(!VunglePub.getInstance().isInitialized()){
            AppUtils.log("【ad","AdAdapterVideoVungle_preload_onSdkAdLoadError:"+adId);
            // The SDK is not initialized yet, so the adapter continues instead of reporting a load
            // result. The platform adapter preloads again after init succeeds.
            onAdContinue();
        }else {
            if(!VunglePub.getInstance().isAdPlayable(adId)){
                AppUtils.log("【ad","AdAdapterVideoVungle_preload_loadAd:"+adId);
                // The error is reported before loadAd is called. The listener ignores availability
                // updates, so a newly loaded ad is seen only at the next preload.
                onAdLoadError("NoFill");
                VunglePub.getInstance().loadAd(adId);
            }else{
                AppUtils.log("【ad","AdAdapterVideoVungle_preload_onSdkAdLoaded:"+adId);
                onAdLoaded2();
            }
        }
    }

    @Override
    public void show2() {
        // Both the adapter's own loaded state and the SDK's playability must hold.
        if (isLoaded() &&VunglePub.getInstance().isAdPlayable(adId)){
            onAdShow();
            // Start with AdConfig instance with default settings
            final AdConfig overrideConfig = new AdConfig();
            overrideConfig.setSoundEnabled(true);
            VunglePub.getInstance().playAd(adId,overrideConfig);
            AppUtils.log("【ad","AdAdapterVideoVungle_show:"+adId);
        }else {
            AppUtils.log("【ad", "AdAdapterVideoVungle_show:fail");
            onAdClosed2();
        }
    }
}

/*
 * Handles one rewarded Vungle placement. Its listener is built with rewarded true, so a successful
 * view reports a reward and any other end reports a close. The first state comes from
 * VunglePlatformAdapter.initialized, and isReady needs the base state, an initialized SDK and a
 * playable ad. preload and show2 follow the same steps as VungleBasicAdapter: continue while
 * uninitialized, report NoFill and request a load when nothing is playable, and otherwise report a
 * load.
 */
package com.facebook.appevents.vungle;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public class VungleVideoAdapter extends AdAdapter {
    public VungleVideoAdapter() {

    }

    @Override
    public void initialize(Activity activity, String platformId, String adInst, int int_adPlatform) {
        super.initialize(activity, platformId, adInst, int_adPlatform);
        if (VunglePlatformAdapter.initialized) state = AdState.Inited;
        else state = AdState.Initing;

        // Each adapter adds one listener, and they are removed only by clearEventListeners in the
        // platform's onDestroy.
        final VungleAdEventListener vungleListener = VunglePlatformAdapter.listenerFor(this, adId, true);

        VunglePub.getInstance().addEventListeners(vungleListener);
    }

    @Override
    public boolean isReady() {
        // For example, with the base state ready and the SDK initialized but nothing playable, the
        // result is false and that false is logged.
        boolean bool = super.isReady() && VunglePub.getInstance().isInitialized() && VunglePub.getInstance().isAdPlayable(adId);
        AppUtils.log("【ad", "AdAdapterVideoVungle_isReady:" + bool);
        return bool;
    }

    @Override
    public void preload() {
        if (!VunglePub.getInstance().isInitialized()) {
            AppUtils.log("【ad", "AdAdapterVideoVungle_preload_onSdkAdLoadError:" + adId);
            // The SDK is not initialized yet, so the adapter continues instead of reporting a
            // result. VunglePlatformAdapter preloads again once init succeeds.
            onAdContinue();
        } else {
            if (!VunglePub.getInstance().isAdPlayable(adId)) {
                AppUtils.log("【ad", "AdAdapterVideoVungle_preload_loadAd:" + adId);
                // NoFill is reported first and a load is then requested. Because availability
                // updates are ignored, the new ad is picked up at the next preload.
                onAdLoadError("NoFill");
                VunglePub.getInstance().loadAd(adId);
            } else {
                AppUtils.log("【ad", "AdAdapterVideoVungle_preload_onSdkAdLoaded:" + adId);
                onAdLoaded2();
            }
        }
    }

    @Override
    public void show2() {
        // Checks the loaded state directly instead of isReady, so the SDK initialization check and
        // the readiness log line are skipped.
        if (isLoaded()&&VunglePub.getInstance().isAdPlayable(adId)) {
            onAdShow();
            // Start with AdConfig instance with default settings
            final AdConfig overrideConfig = new AdConfig();
            overrideConfig.setSoundEnabled(true);
            VunglePub.getInstance().playAd(adId, overrideConfig);
            AppUtils.log("【ad", "AdAdapterVideoVungle_show:" + adId);
        } else {
            AppUtils.log("【ad", "AdAdapterVideoVungle_show:fail");
            onAdClosed2();
        }
    }
}

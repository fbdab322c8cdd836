/*
 * Connects the IronSource demand-only rewarded-video SDK to the per-placement adapters kept in the
 * inherited adapters map. initialize registers one SDK-wide listener and then starts the SDK. Each
 * callback finds the adapter by the instance id it receives and does nothing when no adapter is
 * registered under that id. A reward callback only sets a flag, and the later close callback reads
 * that flag to report either a reward or a plain close. Resume and pause are passed on to the SDK
 * with the activity the base class keeps.
 */
package com.facebook.appevents.ironsource;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSourcePlatformAdapter extends PlatformAdapter {
    /**
     * Set by onRewardedVideoAdRewarded and consumed by onRewardedVideoAdClosed. It is one flag for
     * this platform adapter, shared across every instance id.
     */
    private boolean rewarded = false;

    @Override
    public void initialize(Activity activity, int int_adPlatform, String admobId) {
        super.initialize(activity, int_adPlatform, admobId);
        // The listener is registered before initISDemandOnly is called. This single listener
        // serves every instance id.
        IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened(String adInst) {
                AppUtils.log("IronSource", "onRewardedVideoAdOpened:" + adInst);
            }

            @Override
            public void onRewardedVideoAdClosed(String adInst) {
                AppUtils.log("IronSource", "onRewardedVideoAdClosed:" + adInst);
                if (adapters.containsKey(adInst)) {
                    // After a reward, the close is reported as onVideoAdRewardGot instead of
                    // onAdClosed2, so the adapter hears exactly one of the two. The flag is then
                    // cleared for the next show.
                    if (rewarded) adapters.get(adInst).onVideoAdRewardGot();
                    else adapters.get(adInst).onAdClosed2();
                    rewarded = false;
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(String adInst, boolean b) {
                AppUtils.log("IronSource", "onRewardedVideoAvailabilityChanged:" + adInst+",b:"+b);
                // true reports a load, and false reports a load error with an empty message.
                if (b) {
                    if (adapters.containsKey(adInst))
                        adapters.get(adInst).onAdLoaded2();
                } else {
                    if (adapters.containsKey(adInst))
                        adapters.get(adInst).onAdLoadError("");
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String adInst, Placement placement) {
                rewarded = true;
                AppUtils.log("IronSource", "onRewardedVideoAdRewarded:" + adInst);
            }

            @Override
            public void onRewardedVideoAdShowFailed(String adInst, IronSourceError ironSourceError) {
                AppUtils.log("IronSource", "onRewardedVideoAdShowFailed:" + adInst + ",ironSourceError:" + ironSourceError);
                // A failed show is reported as a close, which ends the adapter's show flow.
                if (adapters.containsKey(adInst))
                    adapters.get(adInst).onAdClosed2();
            }

            @Override
            public void onRewardedVideoAdClicked(String adInst, Placement placement) {
                AppUtils.log("IronSource", "onRewardedVideoAdClicked:" + adInst);
                if (adapters.containsKey(adInst))
                    adapters.get(adInst).onAdClicked2();
            }
        });
        AppUtils.log("IronSource", "IronSource_idList:" + admobId);
        // The id string given to initialize is passed to the SDK unchanged, limited to the
        // rewarded-video unit.
        IronSource.initISDemandOnly(activity, admobId, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    @Override
    public void onResume2() {
        super.onResume2();
        IronSource.onResume(activity);
    }

    @Override
    public void onPause2() {
        super.onPause2();
        IronSource.onPause(activity);
    }
}

/*
 * Handles one Unity Ads placement named by adId. Readiness comes only from UnityAds.isReady,
 * without the base-class state, and show2 either shows the ad or reports a close at once. Loads,
 * rewards and closes arrive through the platform adapter's listener.
 */
package com.facebook.appevents.unityads;

import android.app.Activity;

import com.facebook.appevents.ads.adapter.AdAdapter;
import com.unity3d.ads.UnityAds;

public class UnityAdsVideoAdapter extends AdAdapter {

    public UnityAdsVideoAdapter() {

    }

    @Override
    public void initialize(Activity activity, String policyId, String adId, int int_adPlatform) {
        super.initialize(activity, policyId, adId, int_adPlatform);
    }

    @Override
    public boolean isReady() {
        // The base isReady is not consulted, so the adapter's own state has no effect here.
        return UnityAds.isReady(adId);
    }

    @Override
    public void show2() {
        if (UnityAds.isReady(adId)) {
            onAdShow();
            UnityAds.show(activity, adId);
        } else {
            onAdClosed2();
        }
    }
}

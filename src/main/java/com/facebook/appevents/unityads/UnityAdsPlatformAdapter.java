/*
 * Starts Unity Ads with the given id and one listener that sends each callback to the adapter
 * registered under its placement id, ignoring ids with no adapter. Ready reports a load, start
 * pauses the game, and error reports a load error. A finish reports a reward only for COMPLETED,
 * and any other finish state is reported as a close.
 */
package com.facebook.appevents.unityads;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.adapter.PlatformAdapter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsPlatformAdapter extends PlatformAdapter {
    public UnityAdsPlatformAdapter() {

    }

    @Override
    public void initialize(Activity activity, int int_adPlatform, String admobId) {
        super.initialize(activity, int_adPlatform, admobId);
        AppUtils.log("【ad】AdAdapterUnity", "int_adPlatform:" + int_adPlatform + ",idList:" + admobId);
        UnityAds.initialize(activity, admobId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                if (adapters.containsKey(s))
                    adapters.get(s).onAdLoaded2();
            }

            @Override
            public void onUnityAdsStart(String s) {
                if (adapters.containsKey(s))
                    adapters.get(s).onPauseGameByAd();
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if (adapters.containsKey(s)) {
                    if (finishState == UnityAds.FinishState.COMPLETED) adapters.get(s).onVideoAdRewardGot();
                    else adapters.get(s).onAdClosed2();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // The message joins the error's enum name and the SDK text, so an error named X
                // with text "m" gives "【X】m".
                if (adapters.containsKey(s)) adapters.get(s).onAdLoadError("【" + unityAdsError.name() + "】" + s);
            }
        });
    }
}

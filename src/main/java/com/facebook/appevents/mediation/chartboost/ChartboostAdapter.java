/*
 * Starts the Chartboost SDK from an id string, installs one delegate that routes interstitial
 * callbacks to per-location ad adapters, and forwards the activity lifecycle to Chartboost. The
 * delegate looks each callback's location up in the inherited adapters map and ignores locations
 * with no entry. The static initialized flag is shared with ChartboostInterstitialAdapter:
 * initialize clears it, and didInitialize sets it again and calls setInited on every registered
 * adapter. Rewarded video, in-play, close and failed-click callbacks are only logged.
 */
package com.facebook.appevents.mediation.chartboost;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.appevents.ads.adapter.PlatformAdapter;

public class ChartboostAdapter extends PlatformAdapter {

    /**
     * Starts true, so interstitial adapters created before initialize runs start as Inited;
     * initialize clears it until the SDK reports didInitialize.
     */
    public static boolean initialized = true;

    @Override
    public void initialize(Activity activity, int int_adPlatform, String idList) {
        super.initialize(activity, int_adPlatform, idList);
        // Cleared before startWithAppId, so interstitial adapters created from here on start in
        // the Initing state until didInitialize runs.
        initialized = false;
        AppUtils.log("【ad】AdAdapterChartboost", "int_adPlatform:" + int_adPlatform + ",idList:" + idList);
        // idList holds the app id and the app signature, separated by '#'
        String tempIds[] = idList.split("#");
        if (tempIds.length >= 2) {
            Chartboost.startWithAppId(activity, tempIds[0], tempIds[1]);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            // With auto caching off, an interstitial is cached only when
            // ChartboostInterstitialAdapter.preload calls cacheInterstitial for its location.
            Chartboost.setAutoCacheAds(false);
            Chartboost.setDelegate(new ChartboostDelegate() {

                @Override
                public boolean shouldRequestInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "shouldRequestInterstitial");
                    return true;
                }

                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "shouldDisplayInterstitial");
                    return true;
                }

                @Override
                public void didCacheInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "didCacheInterstitial:" + location);
                    // Each forwarding callback checks containsKey first, so callbacks for a
                    // location with no registered adapter are only logged.
                    if (adapters.containsKey(location)) {
                        adapters.get(location).onAdLoaded2();
                    }
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    AppUtils.log("【ad】chartboost", "didFailToLoadInterstitial");
                    if (adapters.containsKey(location)) {
                        adapters.get(location).onAdLoadError("location:" + location + "error" + error);
                    }
                }

                @Override
                public void didDismissInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "didDismissInterstitial");
                    if (adapters.containsKey(location)) {
                        // A dismiss reports the close and then also calls onPauseGameByAd on the
                        // same adapter.
                        adapters.get(location).onAdClosed2();
                        adapters.get(location).onPauseGameByAd();
                    }
                }

                @Override
                public void didCloseInterstitial(String location) {
                    // Nothing is forwarded here; didDismissInterstitial is where the adapter
                    // learns that the ad closed.
                    AppUtils.log("【ad】chartboost", "didCloseInterstitial");

                }

                @Override
                public void didClickInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "didClickInterstitial");
                    if (adapters.containsKey(location)) {
                        adapters.get(location).onAdClicked2();
                        adapters.get(location).onPauseGameByAd();
                    }
                }

                @Override
                public void didDisplayInterstitial(String location) {
                    AppUtils.log("【ad】chartboost", "didDisplayInterstitial");
                    if (adapters.containsKey(location)) {
                        adapters.get(location).onPauseGameByAd();
                    }
                }

                @Override
                public void didCacheRewardedVideo(String location) {
                }

                @Override
                public void didFailToRecordClick(String location, CBError.CBClickError error) {
                    AppUtils.log("【ad】chartboost", "didFailToRecordClick");
                }

                @Override
                public boolean shouldDisplayRewardedVideo(String location) {
                    AppUtils.log("【ad】chartboost", "shouldDisplayRewardedVideo");
                    return true;
                }

                @Override
                public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                    AppUtils.log("【ad】chartboost", "didFailToLoadRewardedVideo");
                }

                @Override
                public void didDismissRewardedVideo(String location) {
                    AppUtils.log("【ad】chartboost", "didDismissRewardedVideo");
                }

                @Override
                public void didCloseRewardedVideo(String location) {
                    AppUtils.log("【ad】chartboost", "didCloseRewardedVideo");
                }

                @Override
                public void didClickRewardedVideo(String location) {
                    AppUtils.log("【ad】chartboost", "didClickRewardedVideo");
                }

                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    AppUtils.log("【ad】chartboost", "didCompleteRewardedVideo");
                }

                @Override
                public void didDisplayRewardedVideo(String location) {
                    AppUtils.log("【ad】chartboost", "didDisplayRewardedVideo");
                }

                @Override
                public void willDisplayVideo(String location) {
                    AppUtils.log("【ad】chartboost", "willDisplayVideo");
                }

                @Override
                public void didCacheInPlay(String location) {
                    AppUtils.log("【ad】chartboost", "didCacheInPlay");
                }

                @Override
                public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
                    AppUtils.log("【ad】chartboost", "didFailToLoadInPlay");
                }

                @Override
                public void didInitialize() {
                    // Set before notifying the adapters. Interstitial adapters created after this
                    // point read true and start as Inited.
                    initialized = true;
                    AppUtils.log("【ad】chartboost", "didInitialize");
                    for (String s : adapters.keySet()) {
                        adapters.get(s).setInited();
                    }
                }
            });
            // onCreate is followed straight away by startLifecycle, so Chartboost receives create,
            // start and resume for this activity in that order.
            Chartboost.onCreate(activity);
            startLifecycle();
        } else {
            // Reached when the id string splits into fewer than two parts; the SDK is not started.
            AppUtils.log("【ad】AdAdapterChartboost", "id不足两个，初始化失败");
        }
    }

    /**
     * Replays onStart and then onResume2, each calling its super method before the matching
     * Chartboost call.
     */
    public void startLifecycle() {
        onStart();
        onResume2();
    }

    @Override
    public void onStart() {
        // Every lifecycle override below calls the super method first and then passes the same
        // activity to Chartboost.
        super.onStart();
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume2() {
        super.onResume2();
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause2() {
        super.onPause2();
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        // The result comes only from Chartboost.onBackPressed; the value returned by
        // super.onBackPressed is discarded.
        if (Chartboost.onBackPressed()) {
            return true;
        } else {
            return false;
        }
    }
}

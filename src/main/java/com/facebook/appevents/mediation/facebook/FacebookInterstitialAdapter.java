/*
 * Loads one Audience Network interstitial at a time and turns its listener callbacks into
 * AdAdapter state changes: loaded, load error, click, close and game pause. preload replaces the
 * ad object only when the adapter is idle. The show methods require both the ad object and a
 * loaded state, and report a close if either is missing.
 */
package com.facebook.appevents.mediation.facebook;

import com.gamesdk.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.ads.adapter.AdAdapter;

import org.cocos2dx.lib.R;

public class FacebookInterstitialAdapter extends AdAdapter {

    private InterstitialAd interstitialAd;

    public FacebookInterstitialAdapter() {
        interstitialAd = null;
    }

    @Override
    public void preload() {
        AppUtils.log("【ad】", "facebookBug_preload_" + "lastState:" + state);
        // Loading starts only from the idle state. In any other state the call just logs and
        // leaves the current ad and load in place.
        if (isIdle()) {
            AppUtils.log("【ad】", "facebookBug_preload_" + "开始加载");
            // The earlier ad object is destroyed before it is replaced, so at most one instance is
            // alive at a time.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }

            interstitialAd = new InterstitialAd(activity, adId);
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The game is paused when the ad is displayed. The close is reported
                    // separately, on dismiss.
                    onPauseGameByAd();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    onAdClosed2();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    onAdLoadError("【" + error.getErrorCode() + "】" + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    onAdLoaded2();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onAdClicked2();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // The state is set to loading before loadAd, so a callback arriving after the request
            // is applied to a loading adapter.
            onAdStartLoading();
            interstitialAd.loadAd(CacheFlag.ALL);
        } else {
            AppUtils.log("【ad】", "facebookBug_preload_" + "没有加载等待超时");
        }

    }


    @Override
    public void show2() {
        // super.show2 runs before the ready check, whichever branch follows.
        super.show2();
        if (interstitialAd != null && isLoaded()) {
            onAdShow();
            interstitialAd.show();
            // Replaces the default transition with a fade in and fade out for what show starts.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            onAdClosed2();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        if (interstitialAd != null && isLoaded()) {
            onAdShow();
            // Unlike the Chartboost version, show is called before the animation is chosen; the
            // transition is still set after the show call.
            interstitialAd.show();
            // choose the enter animation by threshold
            int t = R.anim.in3250;
            // Same threshold ladder: 1250 gives in1250, 1249.9 gives in1000, and 5000 gives
            // in3250.
            if (alpha >= 3250) {
                t = R.anim.in3250;
            } else if (alpha >= 3000) {
                t = R.anim.in3000;
            } else if (alpha >= 2750) {
                t = R.anim.in2750;
            } else if (alpha >= 2500) {
                t = R.anim.in2500;
            } else if (alpha >= 2250) {
                t = R.anim.in2250;
            } else if (alpha >= 2000) {
                t = R.anim.in2000;
            } else if (alpha >= 1750) {
                t = R.anim.in1750;
            } else if (alpha >= 1500) {
                t = R.anim.in1500;
            } else if (alpha >= 1250) {
                t = R.anim.in1250;
            } else {
                t = R.anim.in1000;
            }
            activity.overridePendingTransition(t, R.anim.out);
        } else {
            onAdClosed2();
        }
    }
}

/*
 * Loads and shows Chartboost interstitials for a single location, passing adId to Chartboost as
 * the location name. Load results do not come back here directly: the delegate in
 * ChartboostAdapter finds this adapter by location and calls onAdLoaded2 or onAdLoadError. The
 * adapter's starting state follows the shared ChartboostAdapter.initialized flag.
 */
package com.facebook.appevents.mediation.chartboost;

import android.app.Activity;
import android.util.Log;

import com.gamesdk.util.AppUtils;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.ads.adapter.AdAdapter;

import org.cocos2dx.lib.R;

public class ChartboostInterstitialAdapter extends AdAdapter {

    public ChartboostInterstitialAdapter() {
    }

    @Override
    public void initialize(Activity activity, String key, String str_adId, int int_adPlatform) {
        super.initialize(activity, key, str_adId, int_adPlatform);
        // If the SDK has not yet reported startup, the adapter starts as Initing and waits for
        // didInitialize to call setInited on it.
        if (ChartboostAdapter.initialized) {
            this.state = AdState.Inited;
        } else {
            this.state = AdState.Initing;
        }
    }

    @Override
    public void preload() {
        // An idle adapter starts a load. An Initing adapter sends no request and calls
        // onAdContinue instead. In any other state preload does nothing.
        if (isIdle()) {
            onAdStartLoading();
            AppUtils.log("【ad", "chartboost请求广告adId:" + adId);
            Chartboost.cacheInterstitial(adId);
        } else if (state == AdState.Initing) {
            AppUtils.log("【ad", "chartboost请求广告adId:失败，等待超时_" + "key:" + adapterKey + ",lastState:" + state);
            onAdContinue();
        }
    }


    @Override
    public boolean isReady() {
        // Both conditions must hold: the adapter state says loaded, and Chartboost still has an
        // interstitial cached for this location.
        return isLoaded() && Chartboost.hasInterstitial(adId);
    }

    @Override
    public void show2() {
        if (isReady()) {
            Log.v("【ad】chartboost", "show");
            onAdShow();
            Chartboost.showInterstitial(adId);
        } else {
            Log.v("【ad】chartboost", "showFial");
            // When no ad is ready, a close is reported at once, so the caller gets its close
            // callback without any ad being shown.
            onAdClosed2();
        }

    }

    @Override
    public void showWithAlpha(float alpha) {
        if (isReady()) {
            // choose the enter animation by threshold
            int t = R.anim.in3250;
            // Picks the highest threshold that alpha reaches. For example, 2600 gives in2500, 3250
            // or more gives in3250, and anything under 1250, including negatives, gives in1000.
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
            onAdShow();
            Chartboost.showInterstitial(adId);
            // Called after showInterstitial, so the transition applies to whatever that show call
            // starts.
            activity.overridePendingTransition(t, R.anim.out);
        } else {
            onAdClosed2();
        }
    }
}

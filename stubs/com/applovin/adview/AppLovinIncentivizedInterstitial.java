/* Stand-in for AppLovin: only what this project calls. Not vendor code. */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    /**
     * zoneId and sdk are ignored in this stub, unlike AppLovin, which builds the interstitial for
     * that zone.
     */
    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        boolean fail = AppLovinSdk.failNextLoad;
        AppLovinSdk.failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                ad = null;
                listener.failedToReceiveAd(204);
            } else {
                ad = new AppLovinAd() {
                };
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Only userRewardVerified is called here, with amount 1; nothing is shown.
     */
    public void show(Context context, AppLovinAdRewardListener listener) {
        AppLovinAd shown = ad;
        if (shown != null) {
            ad = null;
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.userRewardVerified(shown, Collections.singletonMap("amount", "1")));
        }
    }
}

/* Stand-in for AppLovin: only what this project calls. Not vendor code. */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /**
     * zoneId is ignored here, unlike AppLovin, which loads for that zone.
     */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        boolean fail = AppLovinSdk.failNextLoad;
        AppLovinSdk.failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.failedToReceiveAd(204);
            } else {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}

/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(CacheFlag cacheFlag) {
        load();
    }

    @Override
    void showCallbacks() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}

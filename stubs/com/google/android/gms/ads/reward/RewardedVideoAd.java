/* Stand-in for AdMob (old API): only what this project calls. Not vendor code. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.function.Consumer;

/** The one instance MobileAds hands out. Once destroyed it reports nothing. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The unit id and request are ignored here, while AdMob loads the ad for that unit id.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        boolean fail = MobileAds.failNextLoad;
        MobileAds.failNextLoad = false;
        post(l -> {
            loaded = !fail;
            if (fail) {
                l.onRewardedVideoAdFailedToLoad(3);
            } else {
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            post(l -> {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                // This reward has no type or amount, unlike AdMob's RewardItem, which gives both.
                l.onRewarded(new RewardItem() {
                });
                l.onRewardedVideoAdClosed();
            });
        }
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }

    private void post(Consumer<RewardedVideoAdListener> callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callbacks.accept(listener);
            }
        });
    }
}

/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared by InterstitialAd and RewardedVideoAd. A destroyed ad reports nothing. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    L listener;
    private boolean loaded;
    private boolean destroyed;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    void load() {
        AdError error = AdError.takeLoadError();
        post(() -> {
            loaded = error == null;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            post(this::showCallbacks);
        }
    }

    abstract void showCallbacks();

    public void destroy() {
        destroyed = true;
    }

    private void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callbacks.run();
            }
        });
    }
}

/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;
    private boolean destroyed;

    /**
     * The placement id and size are ignored here, while the Audience Network view requests its ad
     * with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = AdError.takeLoadError();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            listener.onAdLoaded(this);
            if (!destroyed) {
                listener.onLoggingImpression(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

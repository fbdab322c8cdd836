/* Stand-in for Chartboost: only what this project calls. Not vendor code. */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    /** Test switch: the next cacheInterstitial fails with NO_AD_FOUND, then clears. */
    public static boolean failNextLoad;

    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<>();

    /**
     * appId and signature go unchecked: initialization always succeeds, unlike Chartboost, which
     * rejects bad credentials.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        post(() -> delegate.didInitialize());
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        boolean fail = failNextLoad;
        failNextLoad = false;
        post(() -> {
            if (fail) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            post(() -> {
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            });
        }
    }

    /**
     * Always false here; Chartboost returns true when it used the back press to close a showing
     * ad.
     */
    public static boolean onBackPressed() {
        return false;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    private static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) {
                callbacks.run();
            }
        });
    }
}

/* Stand-in for the Unity Ads SDK (com.unity3d.ads): only what this project calls. Not the vendor's code. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_READY }

    /** When true, the next show finds nothing: onUnityAdsError(NOT_READY) and no start/finish. */
    public static boolean failNextLoad;
    private static IUnityAdsListener listener;
    private static final Set<String> playing = new HashSet<String>();

    /** After this every placement is ready: the SDK fills placements by itself. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        playing.clear();
    }

    public static boolean isReady(String placementId) {
        return listener != null && !playing.contains(placementId);
    }

    /** On the main thread: onUnityAdsStart, onUnityAdsFinish(COMPLETED), then the refill's onUnityAdsReady. */
    public static void show(Activity activity, final String placementId) {
        final boolean ok = !failNextLoad && isReady(placementId);
        failNextLoad = false;
        if (ok) playing.add(placementId);
        final IUnityAdsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (!ok) {
                    l.onUnityAdsError(UnityAdsError.NOT_READY, placementId);
                    return;
                }
                l.onUnityAdsStart(placementId);
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                playing.remove(placementId);
                l.onUnityAdsReady(placementId);
            }
        });
    }
}

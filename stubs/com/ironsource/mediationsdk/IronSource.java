/* Stand-in for the IronSource demand-only SDK (com.ironsource.mediationsdk): only what this project calls. Not the vendor's code. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }

    /** When true, the next availability answer for an instance is false. */
    public static boolean failNextLoad;
    /** When true, the next show fails with onRewardedVideoAdShowFailed. */
    public static boolean failNextShow;
    private static ISDemandOnlyRewardedVideoListener listener;
    private static boolean initialized;
    private static final Set<String> shown = new HashSet<String>();

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener l) {
        listener = l;
    }

    /** After this every instance is available: the SDK fills instances by itself. */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        shown.clear();
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        if (failNextLoad) {
            failNextLoad = false;
            return false;
        }
        return initialized && !shown.contains(instanceId);
    }

    /**
     * On the main thread: opened, rewarded, closed; then the refill reports availability true.
     * The instance is unavailable from this call until the refill.
     */
    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ok = !failNextShow && initialized && shown.add(instanceId);
        failNextShow = false;
        final ISDemandOnlyRewardedVideoListener l = listener;
        if (l == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    l.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                l.onRewardedVideoAdOpened(instanceId);
                l.onRewardedVideoAdRewarded(instanceId, new Placement());
                l.onRewardedVideoAdClosed(instanceId);
            }
        });
        if (!ok) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                shown.remove(instanceId);
                l.onRewardedVideoAvailabilityChanged(instanceId, true);
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

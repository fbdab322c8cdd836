/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    /** When true, the next init or loadAd fails (init calls onFailure, loadAd leaves the ad unplayable). */
    public static boolean failNextLoad;
    /** When true, the next play ends early, without a full view. */
    public static boolean endNextPlayEarly;
    private static final VunglePub INSTANCE = new VunglePub();
    private final List<VungleAdEventListener> listeners = new ArrayList<VungleAdEventListener>();
    private final Set<String> playable = new HashSet<String>();
    private boolean initialized;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    /** Caches the given placements, then calls onSuccess on the main thread. */
    public void init(Context context, String appId, final String[] placements, final VungleInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failNextLoad) {
                    failNextLoad = false;
                    listener.onFailure(new RuntimeException("Vungle init failed"));
                    return;
                }
                initialized = true;
                playable.addAll(Arrays.asList(placements));
                listener.onSuccess();
            }
        });
    }

    public void addEventListeners(VungleAdEventListener... ls) {
        listeners.addAll(Arrays.asList(ls));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /** Makes the placement playable on the main thread. */
    public void loadAd(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!failNextLoad) playable.add(placementId);
                failNextLoad = false;
            }
        });
    }

    /**
     * Plays the ad, which consumes it, and tells every listener on the main thread that it started
     * and ended with a full view, or that it can't play when the placement isn't playable.
     */
    public void playAd(final String placementId, AdConfig config) {
        final boolean canPlay = playable.remove(placementId);
        final boolean fullView = !endNextPlayEarly;
        endNextPlayEarly = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<VungleAdEventListener> all = new ArrayList<VungleAdEventListener>(listeners);
                for (VungleAdEventListener l : all) {
                    if (canPlay) l.onAdStart(placementId);
                    else l.onUnableToPlayAd(placementId, "Ad not playable");
                }
                if (!canPlay) return;
                for (VungleAdEventListener l : all) {
                    l.onAdEnd(placementId, fullView, false);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

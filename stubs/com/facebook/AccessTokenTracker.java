/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks from construction until stopTracking(). */
public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> live = new CopyOnWriteArrayList<>();

    public AccessTokenTracker() {
        live.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

    public void stopTracking() {
        live.remove(this);
    }
}

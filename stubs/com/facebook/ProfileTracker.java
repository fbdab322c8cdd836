/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks from construction until stopTracking(). */
public abstract class ProfileTracker {
    static final List<ProfileTracker> live = new CopyOnWriteArrayList<>();

    public ProfileTracker() {
        live.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

    public void stopTracking() {
        live.remove(this);
    }
}

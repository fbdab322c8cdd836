/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public String getId() {
        return id;
    }

    /** Profile picture of the given size (plain http, so it goes through the http proxy). */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("http://graph.facebook.com/" + Uri.encode(id) + "/picture?width=" + width + "&height=" + height);
    }

    /** Changes the current profile and tells the live trackers, synchronously on the calling thread. */
    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        if (old != profile) {
            for (ProfileTracker t : ProfileTracker.live) {
                t.onCurrentProfileChanged(old, profile);
            }
        }
    }
}

/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Changes the current token and tells the live trackers, on the calling thread. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        if (old != token) {
            for (AccessTokenTracker t : AccessTokenTracker.live) {
                t.onCurrentAccessTokenChanged(old, token);
            }
        }
    }
}

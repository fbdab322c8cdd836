/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public final class AppLinkData {
    private static Bundle deferred;
    private final Bundle data;

    private AppLinkData(Bundle data) {
        this.data = data;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Sets the deferred link the next fetch hands out (once); null clears it. */
    public static synchronized void setDeferredLink(Bundle link) {
        deferred = link;
    }

    private static synchronized Bundle take() {
        Bundle b = deferred;
        deferred = null;
        return b;
    }

    /** Answers on a background thread: the deferred link if one was set, else null. */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        Thread t = new Thread(() -> {
            Bundle b = take();
            handler.onDeferredAppLinkDataFetched(b == null ? null : new AppLinkData(b));
        }, "AppLinkFetch");
        t.setDaemon(true);
        t.start();
    }

    public Bundle getArgumentBundle() {
        return data;
    }
}

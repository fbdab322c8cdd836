/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {
    private static volatile boolean debugEnabled;

    public interface InitializeCallback {
        void onInitialized();
    }

    /** Initializes, then calls the callback back on the main thread. */
    public static void sdkInitialize(Context context, final InitializeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}

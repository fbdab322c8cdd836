/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** SDK initializer. */
public final class l {
    public static volatile boolean initialized;
    public static volatile boolean debug;

    /** Initializes, then calls the callback back on the main thread. */
    public static void a(Context context, final FacebookSdk.InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static void a(boolean enabled) {
        debug = enabled;
    }
}

/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook.appevents;

import android.content.Context;

/** App events logger. */
public class g {
    public static volatile boolean activated;

    public static g c(Context context) {
        return new g();
    }

    public static void a(Context context) {
        activated = true;
    }

    public static void b(Context context) {
        activated = false;
    }
}

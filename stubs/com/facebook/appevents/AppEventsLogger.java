/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static volatile boolean activated;

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        activated = true;
    }

    public static void deactivateApp(Context context) {
        activated = false;
    }
}

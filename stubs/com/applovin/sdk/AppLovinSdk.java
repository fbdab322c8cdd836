/* Stand-in for AppLovin: only what this project calls. Not vendor code. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** Test switch: the next AppLovin load fails with 204 (no fill), then clears. */
    public static boolean failNextLoad;

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinAdService adService = new AppLovinAdService();

    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}

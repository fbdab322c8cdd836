package com.facebook.appevents.a.a.b;

import app.core.bridge.platform;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.gamesdk.util.AppUtils;

public class ApplovinPlatformAdapter extends com.facebook.appevents.ads.adapter.PlatformAdapter {

    @Override
    public void initialize(Activity activity,int int_adPlatform, String idList) {
        super.initialize(activity, int_adPlatform, idList);
        // On the excluded API levels the SDK is never initialized. The AppLovin interstitial and
        // rewarded adapters check isSupported() as well.
        if(!isSupported()){
            AppUtils.log("【ad】","applovin在4.x系统崩溃率高");
            return;
        }
        AppLovinSdk.initializeSdk(activity);
        AppUtils.log("【ad】AdAdapterApplovin","int_adPlatform:"+int_adPlatform+",idList:"+idList);
    }

    // API 16、17、19 上不使用applovin
    public static boolean isSupported(){
        // True on every API level except 16, 17 and 19.
        return (platform.getAndroidAPIVersion() != 19 && platform.getAndroidAPIVersion() != 17 && platform.getAndroidAPIVersion() != 16);
    }
}

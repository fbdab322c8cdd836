package com.facebook.appevents.a.a.a;

import android.app.Activity;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestDevices;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Rewarded slot adapter that loads and shows through the shared adapter returned by
 * AdUtils.getAdPlatformAdapter(0).
 */
public class AdmobVideoAdapter extends com.facebook.appevents.ads.adapter.AdAdapter {
    AdmobPlatformAdapter f = null;// admob平台适配器，负责激励视频对象和回调

    @Override
    public void initialize(Activity activity, String idList, String adId, int adPlatform) {
        super.initialize(activity, idList, adId, adPlatform);
        com.facebook.appevents.ads.adapter.PlatformAdapter mPlatformAdapter = AdUtils.getAdPlatformAdapter(0);
        if(mPlatformAdapter != null) {
            // If no adapter is registered for 0, f stays null, and preload() and show2() then return without
            // doing anything.
            f = (AdmobPlatformAdapter) mPlatformAdapter;
        }
    }

    @Override
    public void preload() {
        super.preload();
        if(f == null){
            return;
        }
        f.createRewardedVideoAd();

        if(this.isIdle()){

            // Sets the current id before loading so that load callbacks reach this slot.
            f.setCurrentAdId(this.adId);
            AdRequest.Builder builder = new AdRequest.Builder();
            for(String key:TestDevices.getIds()){
                builder.addTestDevice(key);
            }
            AdRequest adRequest = builder.build();
            onAdStartLoading();
            MobileAds.getRewardedVideoAdInstance(activity).loadAd(adId, adRequest);
        }
    }

    @Override
    public void show2() {
        super.show2();
        if(f == null){
            return;
        }
        if(this.isLoaded()){
            f.setCurrentAdId(this.adId);
            onAdShow();
            MobileAds.getRewardedVideoAdInstance(activity).show();
            // Runs after show and calls cancelReady() on every adapter of type 300.
            f.cancelReadyRewardedVideos();
        }else{
            onAdClosed2();
        }

    }
}

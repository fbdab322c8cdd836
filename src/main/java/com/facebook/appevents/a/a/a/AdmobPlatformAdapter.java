package com.facebook.appevents.a.a.a;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob platform adapter. It keeps one shared rewarded-video object and forwards that object's
 * callbacks to the entry in adapters whose key is e.
 */
public class AdmobPlatformAdapter extends com.facebook.appevents.ads.adapter.PlatformAdapter {

    private String e = "";// 当前激励视频的广告位id
    private boolean f = false;// 本次播放是否已获得奖励

    @Override
    public void initialize(Activity activity, int int_adPlatform, String idList) {
        super.initialize(activity, int_adPlatform, idList);
        // idList is passed as the application id string to MobileAds.initialize.
        MobileAds.initialize(activity, idList);
        AppUtils.log("【ad】AdAdapterAdmob","int_adPlatform:"+int_adPlatform+",idList:"+idList);
    }

    private RewardedVideoAd g_3 = null;

    // 创建激励视频对象，并把回调转发给当前广告位的适配器
    public void g() {
        // The listener is attached only once. Every rewarded slot shares it, so e alone decides
        // which adapter receives a callback.
        if(this.g_3 == null) {
            g_3 = MobileAds.getRewardedVideoAdInstance(activity);
            g_3.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // onRewardedVideoCompleted sets this too, so a finished video counts as
                    // rewarded even if onRewarded never fires.
                    f = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // A callback whose key is not in adapters is dropped.
                    if(adapters.containsKey(e)){
                        adapters.get(e).onAdClicked2();
                        adapters.get(e).onPauseGameByAd();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if(adapters.containsKey(e)){
                        if(f){
                            adapters.get(e).onVideoAdRewardGot();
                        }else {
                            adapters.get(e).onAdClosed2();
                        }
                    }
                    // Reset after every close, even when no adapter matched, so the next play
                    // starts unrewarded.
                    f = false;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    if(adapters.containsKey(e)){
                        // Error code 3 is reported as No Fill; any other code is reported as its
                        // number in brackets.
                        if(errorCode == 3){
                            adapters.get(e).onAdLoadError("【No Fill】");
                        }else{
                            adapters.get(e).onAdLoadError("【"+errorCode+"】");
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    if(adapters.containsKey(e)){
                        adapters.get(e).onAdLoaded2();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {
                    if(adapters.containsKey(e)){
                        adapters.get(e).onPauseGameByAd();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    f = true;
                }
            });
        }
    }

    /**
     * Call this before loading or showing so that callbacks reach the slot in use.
     */
    public void a(String adUnitId) {
        this.e = adUnitId;
    }

    // 对平台类型为300(admob激励视频)的广告位调用d()
    public void h(){
        // Calls d() on every adapter whose a() returns 300, not just the current one.
        for(String key:adapters.keySet()){
            com.facebook.appevents.ads.adapter.AdAdapter mAdAdapter = adapters.get(key);
            if(mAdAdapter.a() == 300){
                mAdAdapter.d();
            }
        }
    }

    @Override
    public void onPause2() {
        super.onPause2();
        if (g_3 != null) {
            g_3.pause(activity);
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (g_3 != null) {
            g_3.resume(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (g_3 != null) {
            g_3.destroy(activity);
        }
    }
}

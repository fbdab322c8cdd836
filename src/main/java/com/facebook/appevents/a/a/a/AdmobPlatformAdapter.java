package com.facebook.appevents.a.a.a;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob platform adapter. It keeps one shared rewarded-video object and forwards that object's
 * callbacks to the entry in adapters whose key is currentAdId.
 */
public class AdmobPlatformAdapter extends com.facebook.appevents.ads.adapter.PlatformAdapter {

    private String currentAdId = "";// 当前激励视频的广告位id
    private boolean rewarded = false;// 本次播放是否已获得奖励

    @Override
    public void initialize(Activity activity, int int_adPlatform, String idList) {
        super.initialize(activity, int_adPlatform, idList);
        // idList is passed as the application id string to MobileAds.initialize.
        MobileAds.initialize(activity, idList);
        AppUtils.log("【ad】AdAdapterAdmob","int_adPlatform:"+int_adPlatform+",idList:"+idList);
    }

    private RewardedVideoAd rewardedVideoAd = null;

    // 创建激励视频对象，并把回调转发给当前广告位的适配器
    public void createRewardedVideoAd() {
        // The listener is attached only once. Every rewarded slot shares it, so currentAdId alone decides
        // which adapter receives a callback.
        if(this.rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // onRewardedVideoCompleted sets this too, so a finished video counts as
                    // rewarded even if onRewarded never fires.
                    rewarded = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // A callback whose key is not in adapters is dropped.
                    if(adapters.containsKey(currentAdId)){
                        adapters.get(currentAdId).onAdClicked2();
                        adapters.get(currentAdId).onPauseGameByAd();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if(adapters.containsKey(currentAdId)){
                        if(rewarded){
                            adapters.get(currentAdId).onVideoAdRewardGot();
                        }else {
                            adapters.get(currentAdId).onAdClosed2();
                        }
                    }
                    // Reset after every close, even when no adapter matched, so the next play
                    // starts unrewarded.
                    rewarded = false;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    if(adapters.containsKey(currentAdId)){
                        // Error code 3 is reported as No Fill; any other code is reported as its
                        // number in brackets.
                        if(errorCode == 3){
                            adapters.get(currentAdId).onAdLoadError("【No Fill】");
                        }else{
                            adapters.get(currentAdId).onAdLoadError("【"+errorCode+"】");
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    if(adapters.containsKey(currentAdId)){
                        adapters.get(currentAdId).onAdLoaded2();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {
                    if(adapters.containsKey(currentAdId)){
                        adapters.get(currentAdId).onPauseGameByAd();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    rewarded = true;
                }
            });
        }
    }

    /**
     * Call this before loading or showing so that callbacks reach the slot in use.
     */
    public void setCurrentAdId(String adUnitId) {
        this.currentAdId = adUnitId;
    }

    // 对平台类型为300(admob激励视频)的广告位调用cancelReady()
    public void cancelReadyRewardedVideos(){
        // Calls cancelReady() on every adapter whose getAdPlatform() returns 300, not just the current one.
        for(String key:adapters.keySet()){
            com.facebook.appevents.ads.adapter.AdAdapter mAdAdapter = adapters.get(key);
            if(mAdAdapter.getAdPlatform() == 300){
                mAdAdapter.cancelReady();
            }
        }
    }

    @Override
    public void onPause2() {
        super.onPause2();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(activity);
        }
    }
}

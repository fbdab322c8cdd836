package com.facebook.appevents.a.a.a;

import android.app.Activity;

import com.game.util.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob platform adapter. It keeps one shared rewarded-video object and forwards that object's
 * callbacks to the entry in d whose key is e.
 */
public class a_2 extends com.facebook.appevents.a.a.b_2 {

    private String e = "";// 当前激励视频的广告位id
    private boolean f = false;// 本次播放是否已获得奖励

    @Override
    public void a(Activity activity, int int_adPlatform, String idList) {
        super.a(activity, int_adPlatform, idList);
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
            g_3 = MobileAds.getRewardedVideoAdInstance(c);
            g_3.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // onRewardedVideoCompleted sets this too, so a finished video counts as
                    // rewarded even if onRewarded never fires.
                    f = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // A callback whose key is not in d is dropped.
                    if(d.containsKey(e)){
                        d.get(e).A();
                        d.get(e).C();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if(d.containsKey(e)){
                        if(f){
                            d.get(e).B();
                        }else {
                            d.get(e).z();
                        }
                    }
                    // Reset after every close, even when no adapter matched, so the next play
                    // starts unrewarded.
                    f = false;
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    if(d.containsKey(e)){
                        // Error code 3 is reported as No Fill; any other code is reported as its
                        // number in brackets.
                        if(errorCode == 3){
                            d.get(e).a("【No Fill】");
                        }else{
                            d.get(e).a("【"+errorCode+"】");
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    if(d.containsKey(e)){
                        d.get(e).w();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {
                    if(d.containsKey(e)){
                        d.get(e).C();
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
        for(String key:d.keySet()){
            com.facebook.appevents.a.a.a_2 mAdAdapter = d.get(key);
            if(mAdAdapter.a() == 300){
                mAdAdapter.d();
            }
        }
    }

    @Override
    public void b() {
        super.b();
        if (g_3 != null) {
            g_3.pause(c);
        }
    }

    @Override
    public void a() {
        super.a();
        if (g_3 != null) {
            g_3.resume(c);
        }
    }

    @Override
    public void c() {
        super.c();
        if (g_3 != null) {
            g_3.destroy(c);
        }
    }
}

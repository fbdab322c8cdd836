package com.facebook.appevents.a.a.a;

import android.app.Activity;

import com.facebook.appevents.a.AdUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Rewarded slot adapter that loads and shows through the shared adapter returned by
 * AdUtils.getAdPlatformAdapter(0).
 */
public class d_2 extends com.facebook.appevents.a.a.a_2 {
    a_2 f = null;// admob平台适配器，负责激励视频对象和回调

    @Override
    public void a(Activity activity, String idList, String adId, int adPlatform) {
        super.a(activity, idList, adId, adPlatform);
        com.facebook.appevents.a.a.b_2 mPlatformAdapter = AdUtils.getAdPlatformAdapter(0);
        if(mPlatformAdapter != null) {
            // If no adapter is registered for 0, f stays null, and b() and f() then return without
            // doing anything.
            a_2 mAdmobRewardedVideoAdapter = (a_2) mPlatformAdapter;
            if(mAdmobRewardedVideoAdapter != null) {
                f = mAdmobRewardedVideoAdapter;
            }
        }
    }

    @Override
    public void b() {
        super.b();
        if(f == null){
            return;
        }
        f.g();

        if(this.t()){

            // Sets the current id before loading so that load callbacks reach this slot.
            f.a(this.a);
            AdRequest.Builder builder = new AdRequest.Builder();
            for(String key:com.facebook.appevents.a.a_2.a()){
                builder.addTestDevice(key);
            }
            AdRequest adRequest = builder.build();
            v();
            MobileAds.getRewardedVideoAdInstance(d).loadAd(a, adRequest);
        }
    }

    @Override
    public void f() {
        super.f();
        if(f == null){
            return;
        }
        if(this.u()){
            f.a(this.a);
            y();
            MobileAds.getRewardedVideoAdInstance(d).show();
            // Runs after show and calls d() on every adapter of type 300.
            f.h();
        }else{
            z();
        }

    }
}

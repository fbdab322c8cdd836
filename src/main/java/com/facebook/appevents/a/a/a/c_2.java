package com.facebook.appevents.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.R;

/**
 * Interstitial adapter that uses one InterstitialAd, created on the first b() call.
 */
public class c_2 extends com.facebook.appevents.a.a.a_2 {
    private InterstitialAd f = null;// 展示

    @Override
    public void b() {
        super.b();
        // Created once and reused; later b() calls only send a new request.
        if(this.f==null){
            this.f = new InterstitialAd(d);
            this.f.setAdUnitId(a);
            this.f.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    z();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    a(""+i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    A();
                    C();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    w();
                }

                @Override
                public void onAdOpened() {
                    C();
                    super.onAdOpened();
                }
            });
        }

        // A request goes out only when t() is true; otherwise b() just makes sure the object
        // exists.
        if(this.t()){
            AdRequest.Builder builder = new AdRequest.Builder();
            for(String key:com.facebook.appevents.a.a_2.a()){
                builder.addTestDevice(key);
            }
            AdRequest adRequest = builder.build();

            v();// SDK状态：预加载
            f.loadAd(adRequest);
        }
    }

    @Override
    public void f() {
        super.f();
        // When u() is false, z() is called instead of showing, so the caller still gets z().
        if(this.u()){
            y();
            f.show();
            // The fade animations apply to the transition that show() just started.
            d.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else{
            z();
        }
    }

    // 按传入的值选择进入动画
    @Override
    public void a(float alpha) {
        if(this.u()){
            y();
            f.show();
            // Thresholds step by 250. For example, 2600 picks in2500, 999 falls through to in1000,
            // and anything at or above 3250 picks in3250.
            int won = R.anim.in3250;;
            if(alpha>=3250){
                won = R.anim.in3250;
            }else if(alpha>=3000){
                won = R.anim.in3000;
            }else if(alpha>=2750){
                won = R.anim.in2750;
            }else if(alpha>=2500){
                won = R.anim.in2500;
            }else if(alpha>=2250){
                won = R.anim.in2250;
            }else if(alpha>=2000){
                won = R.anim.in2000;
            }else if(alpha>=1750){
                won = R.anim.in1750;
            }else if(alpha>=1500){
                won = R.anim.in1500;
            }else if(alpha>=1250){
                won = R.anim.in1250;
            }else{
                won = R.anim.in1000;
            }
            // The exit animation is R.anim.out whatever alpha is.
            d.overridePendingTransition(won, R.anim.out);
        }else{
            z();
        }
    }
}

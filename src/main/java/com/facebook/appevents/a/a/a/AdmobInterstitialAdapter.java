package com.facebook.appevents.a.a.a;

import com.facebook.appevents.a.TestDevices;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.R;

/**
 * Interstitial adapter that uses one InterstitialAd, created on the first preload() call.
 */
public class AdmobInterstitialAdapter extends com.facebook.appevents.ads.adapter.AdAdapter {
    private InterstitialAd f = null;// 展示

    @Override
    public void preload() {
        super.preload();
        // Created once and reused; later preload() calls only send a new request.
        if(this.f==null){
            this.f = new InterstitialAd(activity);
            this.f.setAdUnitId(adId);
            this.f.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onAdClosed2();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    onAdLoadError(""+i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    onAdClicked2();
                    onPauseGameByAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    onAdLoaded2();
                }

                @Override
                public void onAdOpened() {
                    onPauseGameByAd();
                    super.onAdOpened();
                }
            });
        }

        // A request goes out only when isIdle() is true; otherwise preload() just makes sure the object
        // exists.
        if(this.isIdle()){
            AdRequest.Builder builder = new AdRequest.Builder();
            for(String key:TestDevices.getIds()){
                builder.addTestDevice(key);
            }
            AdRequest adRequest = builder.build();

            onAdStartLoading();// SDK状态：预加载
            f.loadAd(adRequest);
        }
    }

    @Override
    public void show2() {
        super.show2();
        // When isLoaded() is false, onAdClosed2() is called instead of showing, so the caller still gets onAdClosed2().
        if(this.isLoaded()){
            onAdShow();
            f.show();
            // The fade animations apply to the transition that show() just started.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else{
            onAdClosed2();
        }
    }

    // 按传入的值选择进入动画
    @Override
    public void showWithAlpha(float alpha) {
        if(this.isLoaded()){
            onAdShow();
            f.show();
            // Thresholds step by 250. For example, 2600 picks in2500, 999 falls through to in1000,
            // and anything at or above 3250 picks in3250.
            int won = R.anim.in3250;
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
            activity.overridePendingTransition(won, R.anim.out);
        }else{
            onAdClosed2();
        }
    }
}

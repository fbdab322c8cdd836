package com.facebook.appevents.a.a.b;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.gamesdk.util.AppUtils;

/**
 * AppLovin interstitial adapter. It holds the last loaded ad and shows it through one dialog.
 */
public class ApplovinInterstitialAdapter extends com.facebook.appevents.ads.adapter.AdAdapter {
    private AppLovinAd f = null;
    private AppLovinSdk g_3 = null;
    private AppLovinInterstitialAdDialog h = null;

    @Override
    public void initialize(Activity activity, String idList, String adId, int adPlatform){
        super.initialize(activity, idList, adId, adPlatform);
        // On the excluded API levels h is never created and no listeners are set. f stays null, so
        // isReady() returns false and show2() only calls onAdClosed2().
        if(!ApplovinPlatformAdapter.isSupported()){
            AppUtils.log("【ad】","applovin在4.4系统崩溃率高,设置状态一直在初始化中");
            return;
        }

        AppUtils.log("【ad】AdAdapterApplovin","init:"+adId);
        h = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        h.setAdDisplayListener(new AppLovinAdDisplayListener() {
            /**
             * 广告显示回调 当广告显示到屏幕上时调用，
             */
            @Override
            public void adDisplayed(AppLovinAd applovinAd) {
                // Callbacks act only when the reported ad is the same object as f; any other ad is
                // just logged.
                if(f == applovinAd){
                    AppUtils.log("【ad】AdAdapterApplovin","adDisplayed_true:"+adId);
                    onPauseGameByAd();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adDisplayed_false:"+adId);
                }
            }

            /**
             * 广告隐藏回调 当广告隐藏时调用，
             *
             * @param applovinAd AppLovin广告接口
             */
            @Override
            public void adHidden(AppLovinAd applovinAd) {
                if(f == applovinAd){
                    AppUtils.log("【ad】AdAdapterApplovin","adHidden_true:"+adId);
                    onAdClosed2();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adHidden_false:"+adId);
                }
            }
        });
        h.setAdClickListener(new AppLovinAdClickListener(){
            /**
             * 广告点击回调 当显示在屏幕上的广告被点击时调用，
             */
            @Override
            public void adClicked(AppLovinAd applovinAd) {
                if(f == applovinAd){
                    AppUtils.log("【ad】AdAdapterApplovin","adClicked_true:"+adId);
                    onAdClicked2();
                    onPauseGameByAd();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adClicked_false:"+adId);
                }
            }
        });
    }

    /**
     * {@link #onAdLoadError(String)} will be called if the ad does not load
     * {@link #onAdLoaded2()} will be called if the ad load returns.
     */
    @Override
    public void preload(){
        if(!ApplovinPlatformAdapter.isSupported()){
            AppUtils.log("【ad】AdAdapterApplovin","请求失败，applovin在4.4系统崩溃率高");
            // f is cleared so that isReady() stays false.
            f = null;
            onAdLoadError("errorState:"+state);
            return;
        }
        AppUtils.log("【ad】AdAdapterApplovin","preload:"+adId+",state:"+state);
        if(isIdle()){
            AppUtils.log("【ad】AdAdapterApplovin","onSdkAdStartLoading:"+this.state);
            onAdStartLoading();// SDK加载状态：初始化->预加载
            // f is cleared before the request, so isReady() stays false until adReceived stores the new
            // ad.
            f = null;
            AppLovinSdk.getInstance(this.activity).getAdService().loadNextAdForZoneId(adId, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd loadedAd) {
                    ApplovinInterstitialAdapter.this.f = loadedAd;
                    onAdLoaded2();// SDK请求后生成广告状态：预加载->缓存中
                    AppUtils.log("【ad】AdAdapterApplovin","adReceived:"+adId);
                }

                @Override
                public void failedToReceiveAd(final int errorCode) {
                    // On failure f is cleared so an older ad cannot be shown.
                    ApplovinInterstitialAdapter.this.f = null;
                    onAdLoadError(""+errorCode);//状态：初始化->预加载->已失败
                    AppUtils.log("【ad】AdAdapterApplovin","failedToReceiveAd:"+adId+",error:"+errorCode);
                }
            });
        }else{
            AppUtils.log("【ad】AdAdapterApplovin","onSdkAdLoadError:"+adId+",state:"+this.state);
        }
    }

    @Override
    public boolean isReady(){
        AppUtils.log("【ad】AdAdapterApplovin","isReady:"+adId+",state:"+state);
        // Ready only when isLoaded() holds and an ad is stored.
        return  isLoaded()&&this.f!=null;
    }

    @Override
    public void show2() {
        if(isReady()){
            AppUtils.log("【ad】AdAdapterApplovin","show_onSdkAdShowing:"+adId+",state:"+state);
            onAdShow();// 状态：缓存中->已显示
            // f is set only when isSupported() holds, which is the same condition under which initialize(...) creates
            // h.
            this.h.showAndRender(this.f);
        }else{
            AppUtils.log("【ad】AdAdapterApplovin","show_onSdkAdClosed:"+adId+",state:"+state);
            onAdClosed2();// 状态：未加载->消失
        }
    }
}

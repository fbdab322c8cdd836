package com.facebook.appevents.a.a.b;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.game.util.AppUtils;

/**
 * AppLovin interstitial adapter. It holds the last loaded ad and shows it through one dialog.
 */
public class b_2 extends com.facebook.appevents.a.a.a_2 {
    private AppLovinAd f = null;
    private AppLovinSdk g_3 = null;
    private AppLovinInterstitialAdDialog h = null;

    @Override
    public void a(Activity activity, String idList, String adId, int adPlatform){
        super.a(activity, idList, adId, adPlatform);
        // On the excluded API levels h is never created and no listeners are set. f stays null, so
        // c() returns false and f() only calls z().
        if(!a_2.g()){
            AppUtils.log("【ad】","applovin在4.4系统崩溃率高,设置状态一直在初始化中");
            return;
        }

        AppUtils.log("【ad】AdAdapterApplovin","init:"+a);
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
                    AppUtils.log("【ad】AdAdapterApplovin","adDisplayed_true:"+a);
                    C();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adDisplayed_false:"+a);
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
                    AppUtils.log("【ad】AdAdapterApplovin","adHidden_true:"+a);
                    z();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adHidden_false:"+a);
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
                    AppUtils.log("【ad】AdAdapterApplovin","adClicked_true:"+a);
                    A();
                    C();
                }else{
                    AppUtils.log("【ad】AdAdapterApplovin","adClicked_false:"+a);
                }
            }
        });
    }

    /**
     * {@link #a(String)} will be called if the ad does not load
     * {@link #w()} will be called if the ad load returns.
     */
    @Override
    public void b(){
        if(!a_2.g()){
            AppUtils.log("【ad】AdAdapterApplovin","请求失败，applovin在4.4系统崩溃率高");
            // f is cleared so that c() stays false.
            f = null;
            a("errorState:"+e);
            return;
        }
        AppUtils.log("【ad】AdAdapterApplovin","preload:"+a+",state:"+e);
        if(t()){
            AppUtils.log("【ad】AdAdapterApplovin","onSdkAdStartLoading:"+this.e);
            v();// SDK加载状态：初始化->预加载
            // f is cleared before the request, so c() stays false until adReceived stores the new
            // ad.
            f = null;
            AppLovinSdk.getInstance(this.d).getAdService().loadNextAdForZoneId(a, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd loadedAd) {
                    b_2.this.f = loadedAd;
                    w();// SDK请求后生成广告状态：预加载->缓存中
                    AppUtils.log("【ad】AdAdapterApplovin","adReceived:"+a);
                }

                @Override
                public void failedToReceiveAd(final int errorCode) {
                    // On failure f is cleared so an older ad cannot be shown.
                    b_2.this.f = null;
                    a(""+errorCode);//状态：初始化->预加载->已失败
                    AppUtils.log("【ad】AdAdapterApplovin","failedToReceiveAd:"+a+",error:"+errorCode);
                }
            });
        }else{
            AppUtils.log("【ad】AdAdapterApplovin","onSdkAdLoadError:"+a+",state:"+this.e);
        }
    }

    @Override
    public boolean c(){
        AppUtils.log("【ad】AdAdapterApplovin","isReady:"+a+",state:"+e);
        // Ready only when u() holds and an ad is stored.
        return  u()&&this.f!=null;
    }

    @Override
    public void f() {
        if(c()){
            AppUtils.log("【ad】AdAdapterApplovin","show_onSdkAdShowing:"+a+",state:"+e);
            y();// 状态：缓存中->已显示
            // f is set only when g() holds, which is the same condition under which a(...) creates
            // h.
            this.h.showAndRender(this.f);
        }else{
            AppUtils.log("【ad】AdAdapterApplovin","show_onSdkAdClosed:"+a+",state:"+e);
            z();// 状态：未加载->消失
        }
    }
}

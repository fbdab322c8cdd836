/*
 * Defines the base class for per-placement ad adapters. A factory maps a numeric ad type to a
 * concrete subclass, and each instance holds a small load-state machine. The SDK callbacks set
 * Loading, Loaded or Error, and later Showing and Closed. None of them checks the previous state,
 * so whichever callback runs last decides the state. The game side reads isReady and can force the
 * state back with cancelReady or setInited.
 */
package com.facebook.appevents.ads.adapter;

import android.app.Activity;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.a.a.AdmobInterstitialAdapter;
import com.facebook.appevents.a.a.a.AdmobVideoAdapter;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Base ad adapter. It stores the key, ad id and platform, tracks its load state, and forwards SDK
 * events to the game on the GL thread. Subclasses override the empty hooks.
 */
public class AdAdapter {
    /**
     * Initing is the one state cancelReady refuses to leave.
     */
    public enum AdState{
        Initing,
        Inited,
        Loading,
        Loaded,
        Error,
        Showing,
        Closed
    }
    protected String adapterKey;
    protected String adId;
    protected int adPlatform;
    protected Activity activity;
    /**
     * Starts at Inited rather than Initing, so a new adapter may load at once (isIdle() is true).
     */
    protected AdState state = AdState.Inited;

    /**
     * Maps an ad type code to its concrete adapter. Codes are grouped by hundreds (1xx, 3xx, 4xx),
     * and the platform is usually the last two digits, as PlatformAdapter.getPlatformType reads
     * them. An unlisted code such as 302 returns a plain AdAdapter whose hooks do nothing, never
     * null.
     */
    public static AdAdapter create(int adPlatform){
        AdAdapter adAdapter = null;
        switch (adPlatform){
            case 100:
                adAdapter = new AdmobInterstitialAdapter();
                break;
            case 101:
                adAdapter = new com.facebook.appevents.mediation.facebook.FacebookInterstitialAdapter();
                break;
            case 102:
                adAdapter = new com.facebook.appevents.mediation.chartboost.ChartboostInterstitialAdapter();
                break;
            case 103:
                adAdapter = new com.facebook.appevents.a.a.b.ApplovinInterstitialAdapter();
                break;
            case 104:
                adAdapter = new com.facebook.appevents.vungle.VungleBasicAdapter();
                break;
            case 300:
                adAdapter = new AdmobVideoAdapter();
                break;
            case 301:
                adAdapter = new com.facebook.appevents.mediation.facebook.FacebookRewardedVideoAdapter();
                break;
            case 304:
                adAdapter = new com.facebook.appevents.vungle.VungleVideoAdapter();
                break;
            case 305:
                adAdapter = new com.facebook.appevents.unityads.UnityAdsVideoAdapter();
                break;
            case 306:
                adAdapter = new com.facebook.appevents.a.a.b.ApplovinVideoAdapter();
                break;
            case 307:
                adAdapter = new com.facebook.appevents.ironsource.IronSourceVideoAdapter();
                break;
            case 308:
                adAdapter = new com.facebook.appevents.tapjoy.TapjoyVideoAdapter();
                break;
            case 400:
                adAdapter = new com.facebook.appevents.a.a.a.AdmobBannerAdapter();
                break;
            case 401:
                adAdapter = new com.facebook.appevents.mediation.facebook.FacebookBannerAdapter();
                break;
            default:
                adAdapter = new AdAdapter();
                break;

        }
        return adAdapter;
    }

    /**
     * Only stores the values. AdUtils.init calls this right after create and before it registers
     * the adapter.
     */
    public void initialize(final Activity activity, final String adapterKey, final String adId, int adPlatform) {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adPlatform = adPlatform;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    /**
     * Does nothing in the base class; showWithAlpha falls back to it.
     */
    public void show2(){}

    public boolean isReady(){
        return state == AdState.Loaded;
    }

    /**
     * Moves any state except Initing back to Inited, so isReady turns false and isIdle turns true.
     * A Loaded ad is therefore no longer reported as ready.
     */
    public void cancelReady() {
        if (state != AdState.Initing) {
            AppUtils.log("【ad", "cancelReady_adapterKey:"+adapterKey+",state:"+state);
            state = AdState.Inited;
        }
    }

    /**
     * Unlike cancelReady, this resets to Inited from any state, Initing included.
     */
    public void setInited() {
        AppUtils.log("【ad", "setinited_adapterKey:"+adapterKey+",state:"+state);
        state = AdState.Inited;
    }

    public void showWithAlpha(float alpha) {
        show2();
    }


    public void showBanner() {

    }

    public void hideBanner() {

    }

    public void onNativeAdShow() {

    }

    public void onNativeAdClicked() {

    }

    public void onNativeAdClosed() {

    }

    public void onNativeAdChoiceClicked() {

    }


    /**
     * True for Closed, Inited and Error. False while Loading, Loaded, Initing or Showing.
     */
    protected boolean isIdle() {
        switch (state) {
        case Loading:
        case Loaded:
        case Initing:
        case Showing:
            return false;
        case Closed:
        case Inited:
        case Error:
            break;
        }
        return true;
    }

    /**
     * Gives the same answer as isReady().
     */
    protected boolean isLoaded() {
        switch (state) {
        case Loaded:
            return true;
        case Loading:
        case Initing:
        case Showing:
        case Closed:
        case Inited:
        case Error:
            break;
        }
        return false;
    }

    /**
     * AdUtils calls these lifecycle hooks for every registered adapter. onBackPressed returns
     * false, so the base class never consumes a back press.
     */
    public void onResume2() {

    }

    public void onPause2() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        return false;
    }


    /**
     * Each SDK event updates state on the calling thread before queuing the game callback on the GL
     * thread. So isReady() and isIdle() see the new state at once, while the game hears of it later.
     */
    public void onAdStartLoading() {
        AppUtils.log("【ad", "onSdkAdStartLoading_adapterKey:" + adapterKey+",lastState:"+state);

        state = AdState.Loading;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdStartLoading(adapterKey);
            }
        });
    }

    /**
     * Sets Loaded, the only state for which isReady and isLoaded return true.
     */
    public void onAdLoaded2() {
        AppUtils.log("【ad", "onSdkAdLoaded_adapterKey:" + adapterKey+",lastState:"+state);
        state = AdState.Loaded;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoaded(adapterKey);
            }
        });

    }

    /**
     * Error counts as idle, so a failed adapter passes isIdle again. The error text is passed
     * unchanged to native code.
     */
    public void onAdLoadError(final String error) {
        AppUtils.log("【ad", "onSdkAdLoadError_adapterKey:" + adapterKey+",lastState:"+state);
        state = AdState.Error;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoadError(adapterKey, error);
            }
        });
    }


    /**
     * Unlike the other callbacks, it neither logs nor changes state.
     */
    public void onAdContinue() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(adapterKey);
            }
        });
    }

    /**
     * Passes adId as well as adapterKey to native code, as the close, click, reward and pause
     * events also do.
     */
    public void onAdShow() {
        AppUtils.log("【ad", "onSdkAdShowing_adapterKey:" + adapterKey+",lastState:"+state);
        state = AdState.Showing;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdShow(adapterKey, adId);
            }
        });
    }

    /**
     * Closed is idle but not ready, so after a show isReady stays false until onAdLoaded2 runs
     * again.
     */
    public void onAdClosed2() {
        AppUtils.log("【ad", "error_onSdkAdClosed_adapterKey:" + adapterKey +",adId:"+ adId+",lastState:"+state);
        state = AdState.Closed;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(adapterKey, adId);
            }
        });
    }

    /**
     * A click leaves state unchanged, so an ad clicked while Showing stays Showing.
     */
    public void onAdClicked2() {
        AppUtils.log("【ad", "onSdkAdClicked_adapterKey:" + adapterKey+",lastState:"+state);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(adapterKey, adId);
            }
        });
    }

    public String getNativeAdContent() {
        return "";
    }

    /**
     * Also sets Closed, so a reward ends the Showing state without waiting for onAdClosed2.
     */
    public void onVideoAdRewardGot() {
        AppUtils.log("【ad", "onSdkVideoAdRewardGot_adapterKey:" + adapterKey+",lastState:"+state);

        state = AdState.Closed;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
            }
        });
    }

    /**
     * Forwards the pause event without changing state.
     */
    public void onPauseGameByAd() {
        AppUtils.log("【ad", "onPauseGameByAd_adapterKey:" + adapterKey+",lastState:"+state);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
            }
        });


    }

    /**
     * Does nothing here; AdUtils.preload calls it on the UI thread.
     */
    public void preload() {

    }
}

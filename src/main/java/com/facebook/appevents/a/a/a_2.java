package com.facebook.appevents.a.a;

import android.app.Activity;

import com.app.common.AppUtils;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.a.a.c_2;
import com.facebook.appevents.a.a.a.d_2;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Base ad adapter. It stores the key, ad id and platform, tracks load state in e, and forwards SDK
 * events to the game on the GL thread. Subclasses override the empty hooks.
 */
public class a_2 {
    public enum a_3{
        Initing,
        Inited,
        Loading,
        Loaded,
        Error,
        Showing,
        Closed
    }
    protected String b;
    protected String a;
    protected int c;
    protected Activity d;
    /**
     * Starts at Inited rather than Initing, so a new adapter may load at once (t() is true).
     */
    protected a_3 e = a_3.Inited;

    /**
     * Unknown platform numbers get this base class, whose hooks do nothing, so the result is never
     * null.
     */
    public static a_2 a(int adPlatform){
        a_2 adAdapter = null;
        switch (adPlatform){
            case 100:
                adAdapter = new c_2();
                break;
            case 101:
                adAdapter = new com.facebook.appevents.a.a.d.b_2();
                break;
            case 102:
                adAdapter = new com.facebook.appevents.a.a.c.b_2();
                break;
            case 103:
                adAdapter = new com.facebook.appevents.a.a.b.b_2();
                break;
            case 104:
                adAdapter = new com.facebook.appevents.a.a.h.a_2();
                break;
            case 300:
                adAdapter = new d_2();
                break;
            case 301:
                adAdapter = new com.facebook.appevents.a.a.d.c_2();
                break;
            case 304:
                adAdapter = new com.facebook.appevents.a.a.h.b_2();
                break;
            case 305:
                adAdapter = new com.facebook.appevents.a.a.g.b_2();
                break;
            case 306:
                adAdapter = new com.facebook.appevents.a.a.b.c_2();
                break;
            case 307:
                adAdapter = new com.facebook.appevents.a.a.e.b_2();
                break;
            case 308:
                adAdapter = new com.facebook.appevents.a.a.f.b_2();
                break;
            case 400:
                adAdapter = new com.facebook.appevents.a.a.a.b_2();
                break;
            case 401:
                adAdapter = new com.facebook.appevents.a.a.d.a_2();
                break;
            default:
                adAdapter = new a_2();
                break;

        }
        return adAdapter;
    }

    public void a(final Activity activity, final String adapterKey, final String adId, int adPlatform) {
        this.d = activity;
        this.b = adapterKey;
        this.a = adId;
        this.c = adPlatform;
    }

    public int a() {
        return c;
    }

    public void f(){}

    /**
     * Ready only in the Loaded state.
     */
    public boolean c(){
        return e == a_3.Loaded;
    }

    /**
     * While Initing this does nothing. Any other state, including Showing, returns to Inited.
     */
    public void d() {
        if (e != a_3.Initing) {
            AppUtils.log("【ad", "cancelReady_adapterKey:"+b+",state:"+e);
            e = a_3.Inited;
        }
    }

    public void e() {
        AppUtils.log("【ad", "setinited_adapterKey:"+b+",state:"+e);
        e = a_3.Inited;
    }

    /**
     * The base ignores alpha and shows as usual.
     */
    public void a(float alpha) {
        f();
    }


    public void g() {

    }

    public void h () {

    }

    public void i() {

    }

    public void j() {

    }

    public void k() {

    }

    public void l() {

    }


    /**
     * True when a new load may start: in Inited, Closed or Error. False while initialising,
     * loading, loaded or showing.
     */
    protected boolean t() {
        switch (e) {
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
     * Gives the same answer as c().
     */
    protected boolean u() {
        switch (e) {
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

    public void n() {

    }

    public void o() {

    }

    public void q() {

    }

    public void r() {

    }

    public void p() {

    }

    public boolean s() {
        return false;
    }


    /**
     * Each SDK event updates e on the calling thread before queuing the game callback on the GL
     * thread. So c() and t() see the new state at once, while the game hears of it later.
     */
    public void v() {
        AppUtils.log("【ad", "onSdkAdStartLoading_adapterKey:" + b+",lastState:"+e);

        e = a_3.Loading;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdStartLoading(b);
            }
        });
    }

    public void w() {
        AppUtils.log("【ad", "onSdkAdLoaded_adapterKey:" + b+",lastState:"+e);
        e = a_3.Loaded;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoaded(b);
            }
        });

    }

    public void a(final String error) {
        AppUtils.log("【ad", "onSdkAdLoadError_adapterKey:" + b+",lastState:"+e);
        e = a_3.Error;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoadError(b, error);
            }
        });
    }


    /**
     * Changes no state and logs nothing.
     */
    public void x() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(b);
            }
        });
    }

    public void y() {
        AppUtils.log("【ad", "onSdkAdShowing_adapterKey:" + b+",lastState:"+e);
        e = a_3.Showing;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdShow(b, a);
            }
        });
    }

    public void z() {
        AppUtils.log("【ad", "error_onSdkAdClosed_adapterKey:" + b +",adId:"+ a+",lastState:"+e);
        e = a_3.Closed;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(b, a);
            }
        });
    }

    /**
     * A click leaves the state unchanged.
     */
    public void A() {
        AppUtils.log("【ad", "onSdkAdClicked_adapterKey:" + b+",lastState:"+e);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(b, a);
            }
        });
    }

    public String m() {
        return "";
    }

    /**
     * A reward also sets Closed, so a new load may start without a separate close event.
     */
    public void B() {
        AppUtils.log("【ad", "onSdkVideoAdRewardGot_adapterKey:" + b+",lastState:"+e);

        e = a_3.Closed;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnVideoAdRewardGot(b, a);
            }
        });
    }

    /**
     * Leaves the state unchanged.
     */
    public void C() {
        AppUtils.log("【ad", "onPauseGameByAd_adapterKey:" + b+",lastState:"+e);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnPauseGameByAd(b, a);
            }
        });


    }

    public void b() {

    }
}

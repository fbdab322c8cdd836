package com.facebook.appevents.a.a.b;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.game.util.AppUtils;

import java.util.Map;

/**
 * AppLovin rewarded adapter built on one AppLovinIncentivizedInterstitial for zone a.
 */
public class c_2 extends com.facebook.appevents.a.a.a_2 {
    AppLovinIncentivizedInterstitial f = null; // 奖励广告的预加载对象

    @Override
    public void b(){
        // On the excluded API levels failure is reported at once and f is never created, so f()
        // falls through to z().
        if(!a_2.g()){
            AppUtils.log("【ad】AdAdapterApplovin","请求失败，applovin在4.4系统崩溃率高");
            a("errorState:"+e);
            return;
        }

        // Created once for zone a; later b() calls reuse it and only preload again.
        if(f == null){
            f = AppLovinIncentivizedInterstitial.create(a, AppLovinSdk.getInstance(d));// 创建预加载广告对象
        }

        if(t()){
            v();// 进入预加载状态
            f.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    w();// 状态：预加载->缓存中,加载成功
                }

                @Override
                public void failedToReceiveAd(final int errorCode) {
                    // The code is turned into a name first. For example, 204 gives "error_code =
                    // NO_FILL", while an unmapped 5 gives "error_code = 未知 : 5".
                    a("error_code = " + c(errorCode));  // 状态：预加载->未加载,加载失败
                }
            });
        }
    }

    /**
     * 把SDK返回的异常代码转换为名称。
     * @param errorCode sdk返回的异常代码
     * @return 代码对应的枚举描述
     */
    private static String c(final int errorCode) {
        // This default text is kept for any code not listed below.
        String errorText = "未知 : " + errorCode;
        switch (errorCode) {
            case -1:
                errorText = "UNSPECIFIED_ERROR";
                break;
            case 204:
                errorText = "NO_FILL";
                break;
            case -7:
                errorText = "INVALID_ZONE";
                break;
            case -103:
                errorText = "NO_NETWORK";
                break;
            case -6:
                errorText = "UNABLE_TO_RENDER_AD";
                break;
            case -22:
                errorText = "SDK_DISABLED";
                break;
            case -102:
                errorText = "FETCH_AD_TIMEOUT";
                break;
            case -8:
                errorText = "INVALID_AD_TOKEN";
                break;
        }
        return errorText;
    }

    @Override
    public void f() {
        // Needs c(), a created object, and the SDK's own ready flag. If any of these is missing,
        // z() is called instead.
        if(c() && f != null&&f.isAdReadyToDisplay()){//判断是否需要显示视频
            y();// 状态：缓存中->已显示
            // C() is called before show is invoked, ahead of any reward callback.
            C();
            f.show(d, new AppLovinAdRewardListener() {
                /**
                 * 奖励验证回调
                 * @param r 实现applovin的广告接口
                 * @param map 奖励信息
                 */
                @Override
                public void userRewardVerified(AppLovinAd r, Map<String, String> map) {
                    b("userRewardVerified", map.toString());
                    // B() is called only on a verified reward. Over quota, rejection and failed
                    // validation each go to a(...) with their own message.
                    B();
                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {
                    b("userDeclinedToViewAd", "");
                    // Declining calls A() and then C(), the same pair the other adapters call when
                    // the user leaves the app.
                    A();
                    C();
                }

                /**
                 * 验证请求失败回调
                 * @param r 实现applovin的广告接口
                 * @param errorCode 错误代码
                 */
                @Override
                public void validationRequestFailed(AppLovinAd r, int errorCode) {
                    b("validationRequestFailed", "");
                    a("play_error_code_"+errorCode);
                }

                /**
                 * 回调，如果奖励每天已达到限额
                 *
                 * @param r 实现applovin的广告接口
                 * @param map 奖励信息
                 */
                @Override
                public void userOverQuota(AppLovinAd r, Map<String, String> map) {
                    a("Reward_Over_Quota");
                }

                /**
                 * AppLovin服务器拒绝奖励时回调。
                 *
                 * @param r 实现applovin的广告接口
                 *
                 * @param map 奖励信息
                 */
                @Override
                public void userRewardRejected(AppLovinAd r, Map<String, String> map) {
                    b("userRewardRejected", "");
                    a("Reward_Rejected");
                }
            });
        }else{
            z(); // 状态：未加载->消失
        }
    }

    /**
     * Logs through android.util.Log directly under the tag "zglog", unlike the AppUtils.log calls
     * elsewhere.
     */
    private static void b(String text1, String text2){
        Log.i("zglog", "AdAdapterVideoApplovin "+text1+" "+text2);
    }
}

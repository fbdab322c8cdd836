package com.facebook.appevents.a.a.b;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.gamesdk.util.AppUtils;

import java.util.Map;

/**
 * AppLovin rewarded adapter built on one AppLovinIncentivizedInterstitial for zone a.
 */
public class ApplovinVideoAdapter extends com.facebook.appevents.ads.adapter.AdAdapter {
    AppLovinIncentivizedInterstitial f = null; // 奖励广告的预加载对象

    @Override
    public void preload(){
        // On the excluded API levels failure is reported at once and f is never created, so show2()
        // falls through to onAdClosed2().
        if(!ApplovinPlatformAdapter.isSupported()){
            AppUtils.log("【ad】AdAdapterApplovin","请求失败，applovin在4.4系统崩溃率高");
            onAdLoadError("errorState:"+state);
            return;
        }

        // Created once for zone adId; later preload() calls reuse it and only preload again.
        if(f == null){
            f = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(activity));// 创建预加载广告对象
        }

        if(isIdle()){
            onAdStartLoading();// 进入预加载状态
            f.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    onAdLoaded2();// 状态：预加载->缓存中,加载成功
                }

                @Override
                public void failedToReceiveAd(final int errorCode) {
                    // The code is turned into a name first. For example, 204 gives "error_code =
                    // NO_FILL", while an unmapped 5 gives "error_code = 未知 : 5".
                    onAdLoadError("error_code = " + c(errorCode));  // 状态：预加载->未加载,加载失败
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
    public void show2() {
        // Needs isReady(), a created object, and the SDK's own ready flag. If any of these is missing,
        // onAdClosed2() is called instead.
        if(isReady() && f != null&&f.isAdReadyToDisplay()){//判断是否需要显示视频
            onAdShow();// 状态：缓存中->已显示
            // onPauseGameByAd() is called before show is invoked, ahead of any reward callback.
            onPauseGameByAd();
            f.show(activity, new AppLovinAdRewardListener() {
                /**
                 * 奖励验证回调
                 * @param r 实现applovin的广告接口
                 * @param map 奖励信息
                 */
                @Override
                public void userRewardVerified(AppLovinAd r, Map<String, String> map) {
                    b("userRewardVerified", map.toString());
                    // onVideoAdRewardGot() is called only on a verified reward. Over quota, rejection and failed
                    // validation each go to a(...) with their own message.
                    onVideoAdRewardGot();
                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {
                    b("userDeclinedToViewAd", "");
                    // Declining calls onAdClicked2() and then onPauseGameByAd(), the same pair the other adapters call when
                    // the user leaves the app.
                    onAdClicked2();
                    onPauseGameByAd();
                }

                /**
                 * 验证请求失败回调
                 * @param r 实现applovin的广告接口
                 * @param errorCode 错误代码
                 */
                @Override
                public void validationRequestFailed(AppLovinAd r, int errorCode) {
                    b("validationRequestFailed", "");
                    onAdLoadError("play_error_code_"+errorCode);
                }

                /**
                 * 回调，如果奖励每天已达到限额
                 *
                 * @param r 实现applovin的广告接口
                 * @param map 奖励信息
                 */
                @Override
                public void userOverQuota(AppLovinAd r, Map<String, String> map) {
                    onAdLoadError("Reward_Over_Quota");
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
                    onAdLoadError("Reward_Rejected");
                }
            });
        }else{
            onAdClosed2(); // 状态：未加载->消失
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

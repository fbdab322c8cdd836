/*
 * Loads and shows one Audience Network rewarded video. It records whether the completion callback
 * arrived, so that when the video closes it reports either a reward or a plain close. preload
 * builds a new ad object only from the idle state, and destroys the previous one first.
 */
package com.facebook.appevents.mediation.facebook;

import com.gamesdk.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.ads.adapter.AdAdapter;

public class FacebookRewardedVideoAdapter extends AdAdapter {
    /**
     * Set by onRewardedVideoCompleted, reset at each new load, and read when the video closes.
     */
    private boolean rewardEarned;
    private RewardedVideoAd rewardedVideoAd;

    public FacebookRewardedVideoAdapter() {
        rewardedVideoAd = null;
        rewardEarned = false;
    }

    @Override
    public void preload() {
        AppUtils.log("", "bugAdVideo_preload:" + isIdle() + "，state:" + this.state);
        if (isIdle()) {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
            rewardedVideoAd = new RewardedVideoAd(activity, adId);
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    rewardEarned = true;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The game is paused when the impression is logged, and again on a click.
                    onPauseGameByAd();
                }

                @Override
                public void onRewardedVideoClosed() {
                    // Each close reports exactly one outcome: the reward if completion was seen
                    // during this load's lifetime, otherwise a close.
                    if (rewardEarned) {
                        onVideoAdRewardGot();
                    } else {
                        onAdClosed2();
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    onAdLoadError("【" + error.getErrorCode() + "】" + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    onAdLoaded2();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onAdClicked2();
                    onPauseGameByAd();
                }
            });
            // Reset before loading, so a completion from an earlier video cannot grant a reward
            // for this one.
            rewardEarned = false;
            onAdStartLoading();// 开始加载
            rewardedVideoAd.loadAd();
            AppUtils.log("", "bugAdVideo_preload:finished");
        }
    }

    @Override
    public void show2() {
        // Only the adapter state is checked. If nothing is loaded, a close is reported and no
        // reward is given.
        if (isLoaded()) {
            onAdShow();
            rewardedVideoAd.show();
        } else {
            onAdClosed2();
        }
    }
}

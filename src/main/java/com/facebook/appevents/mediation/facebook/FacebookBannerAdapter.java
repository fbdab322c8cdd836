/*
 * Shows an Audience Network banner in a black, bottom-aligned container laid over the activity's
 * content, and shows or hides it by switching the root layout's visibility. Each preload builds a
 * new AdView and adds it next to the current one. The previous view is dropped only when the new
 * one loads, so the slot is not left empty during a refresh. initialize must run before preload or
 * showBanner, because both use the layouts it creates.
 */
package com.facebook.appevents.mediation.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gamesdk.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.ads.adapter.AdAdapter;
import com.facebook.appevents.ads.config.BannerMetrics;

public class FacebookBannerAdapter extends AdAdapter {

    /**
     * The view from the latest preload; set to null when its load fails.
     */
    private AdView bannerView;
    /**
     * The view that was showing before the latest preload; kept until the new view loads.
     */
    private AdView oldBannerView;
    private LinearLayout rootLayout;// 最底层布局
    private LinearLayout adContainer;// 广告

    public FacebookBannerAdapter() {
        bannerView = null;
        oldBannerView = null;
    }

    @Override
    public void initialize(Activity activity, String key, String str_adId, int int_adPlatform) {
        super.initialize(activity, key, str_adId, int_adPlatform);
        // The root fills the screen and pushes its child to the bottom. The container is full
        // width, as tall as the banner, and lifted by BannerMetrics.getBottomMargin.
        rootLayout = new LinearLayout(activity);
        rootLayout.setGravity(Gravity.BOTTOM);
        adContainer = new LinearLayout(activity);
        adContainer.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, BannerMetrics.getBottomMargin());
        adContainer.setLayoutParams(layoutParams);
        adContainer.setBackgroundColor(Color.BLACK);
        rootLayout.addView(adContainer);
        activity.addContentView(rootLayout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Starts hidden; only showBanner makes the root visible.
        hideBanner();
    }

    @Override
    public void preload() {
        AppUtils.log("bannerTest", "facebook_preload");
        super.preload();
        onAdStartLoading();
        // The previous view is kept in the container while the new one loads. It is removed and
        // destroyed only once the new one reports loaded.
        if (bannerView != null) oldBannerView = bannerView;
        bannerView = new AdView(activity, adId, BannerMetrics.getAdSize());

        // Scaling is applied to each new view, because every preload builds a fresh AdView.
        bannerView.setScaleX(BannerMetrics.getScale());
        bannerView.setScaleY(BannerMetrics.getScale());

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AppUtils.log("bannerTest", "facebook_onError" + "(" + error.getErrorCode() + ")" + error.getErrorMessage());
                onAdLoadError("banner" + "(" + error.getErrorCode() + ")" + error.getErrorMessage());
                // On failure only the new view is removed, destroyed and cleared. The previous
                // view, if any, is left in place until a later load replaces it.
                if (bannerView != null) {
                    adContainer.removeView(bannerView);
                    bannerView.destroy();
                    bannerView = null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AppUtils.log("bannerTest", "facebook_onAdLoaded");
                onAdLoaded2();

                // the new banner is loaded, drop the previous one
                if (oldBannerView != null) {
                    // The old view is removed from the container and then destroyed, leaving only
                    // the new banner in the slot.
                    adContainer.removeView(oldBannerView);
                    oldBannerView.destroy();
                    oldBannerView = null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                AppUtils.log("bannerTest", "facebook_onAdClicked");
                onAdClicked2();
                // A click both reports the click and pauses the game.
                onPauseGameByAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                AppUtils.log("bannerTest", "facebook_onLoggingImpression");
            }
        });

        // Added to the container before loadAd so the view is already in place when it fills.
        // While the old view remains, both views sit in the container.
        adContainer.addView(bannerView);

        // Initiate a request to load an ad.
        bannerView.loadAd();
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // Only visibility changes here; loading and refreshing carry on whether the banner is
        // shown or hidden.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The current and previous views are both destroyed and cleared before the base class
        // cleanup runs.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }

        if (oldBannerView != null) {
            oldBannerView.destroy();
            oldBannerView = null;
        }
        super.onDestroy();
    }
}

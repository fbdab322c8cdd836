package com.facebook.appevents.a.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gamesdk.util.AppUtils;
import com.facebook.appevents.ads.config.BannerMetrics;
import com.facebook.appevents.a.TestDevices;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner adapter. The AdView sits in a full-screen layout that is bottom-aligned and added on top
 * of the activity content.
 */
public class AdmobBannerAdapter extends com.facebook.appevents.ads.adapter.AdAdapter {
    private AdView f;// 展示
    private LinearLayout g_3;

    @Override
    public void initialize(Activity activity, String idList, String adId, int adPlatform) {
        super.initialize(activity, idList, adId, adPlatform);
        AppUtils.log("【Ad】","AdAdapterBannerAdmob：init:"+adId);

        // This outer container fills the screen and pushes its child to the bottom. Its visibility
        // is what showBanner() and hideBanner() toggle.
        g_3 = new LinearLayout(activity);
        g_3.setGravity(Gravity.BOTTOM);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin comes from BannerMetrics, so the banner sits that far above the screen edge.
        params.setMargins(0,0,0, BannerMetrics.getBottomMargin());

        linearLayout.setLayoutParams(params);
        // A black strip spans the full width behind the centered AdView.
        linearLayout.setBackgroundColor(Color.BLACK);
        g_3.addView(linearLayout);

        activity.addContentView(g_3,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        f = new AdView(activity);
        f.setAdUnitId(adId);
        f.setAdSize(AdSize.BANNER);
        // Using the same factor on both axes keeps the ad's aspect ratio.
        f.setScaleX(BannerMetrics.getScale());
        f.setScaleY(BannerMetrics.getScale());
        f.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AppUtils.log("bannerTest","admob_onAdClosed");
                super.onAdClosed();
                onAdClosed2();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                AppUtils.log("bannerTest","admob_onAdFailedToLoad:"+i);
                super.onAdFailedToLoad(i);
                onAdLoadError("error " + i);
            }

            @Override
            public void onAdLeftApplication() {
                AppUtils.log("bannerTest","admob_onAdLeftApplication");
                super.onAdLeftApplication();
                onAdClicked2();
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded() {
                AppUtils.log("bannerTest","admob_onAdLoaded");
                super.onAdLoaded();
                onAdLoaded2();
            }

            @Override
            public void onAdOpened() {
                AppUtils.log("bannerTest","admob_onAdOpened");
                super.onAdOpened();
            }
        });

        linearLayout.addView(f);
        // The banner starts hidden; showBanner() must be called to show it.
        hideBanner();
    }

    @Override
    public void preload() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every id from TestDevices.getIds() is registered as a test device on each request.
        for(String key:TestDevices.getIds()){
            builder.addTestDevice(key);
        }
        AdRequest adRequest = builder.build();

        // onAdStartLoading() is called before loadAd, so any listener callback comes after it.
        onAdStartLoading();// SDK状态：预加载
        f.loadAd(adRequest);
    }

    @Override
    public void showBanner() {
        a("showBanner", "");
        super.showBanner();
        g_3.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        a("hideBanner", "");
        super.hideBanner();
        g_3.setVisibility(View.GONE);
    }

    private static void a(String text1, String text2) {
        AppUtils.log("zglog", "AdAdapterBannerAdmob " + text1+" "+text2);
    }

    @Override
    public void onPause2() {
        // Pause the AdView before super and resume it after super, mirroring each other.
        if (f != null) {
            f.pause();
        }
        super.onPause2();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (f != null) {
            f.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (f != null) {
            // Detach the view from its parent before destroy so the layout stops holding the
            // destroyed view.
            ViewGroup parent = (ViewGroup) f.getParent();
            if (parent != null) {
                parent.removeView(f);
            }
            f.destroy();
        }
        super.onDestroy();
    }
}

package com.facebook.appevents.ads.config;

import com.facebook.ads.AdSize;

/**
 * Size, bottom margin and scale of the banners (the AdMob banner uses the margin and the scale).
 */
public class BannerMetrics {

    public static AdSize getAdSize() {
        return AdSize.BANNER_HEIGHT_50;
    }

    public static int getBottomMargin() {
        return 0;
    }

    public static float getScale() {
        return 1f;
    }
}

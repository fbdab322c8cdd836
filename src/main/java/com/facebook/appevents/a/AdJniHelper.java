package com.facebook.appevents.a;

/**
 * Ad events for the game. The game's C++ side implements these natives; the adapters call them on
 * the GL thread.
 */
public class AdJniHelper {
    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnAdLoadError(String adapterKey, String error);

    public static native void onSdkAdContinue(String adapterKey);

    public static native void nativeOnAdShow(String adapterKey, String adId);

    public static native void nativeOnAdClosed(String adapterKey, String adId);

    public static native void nativeOnAdClicked(String adapterKey, String adId);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

    public static native void nativeOnPauseGameByAd(String adapterKey, String adId);
}

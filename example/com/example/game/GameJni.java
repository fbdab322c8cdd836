package com.example.game;

import com.facebook.appevents.a.AdJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the game's C++ side: a Robolectric shadow of AdJniHelper that hears each ad event,
 * prints it and keeps it as "event adapterKey [adId or error]".
 */
@Implements(AdJniHelper.class)
public class GameJni {
    public static final List<String> heard = new CopyOnWriteArrayList<>();

    private static void hear(String event, String key, String detail) {
        String line = event + " " + key + (detail == null ? "" : " " + detail);
        heard.add(line);
        System.out.println("game heard: " + line);
    }

    @Implementation
    protected static void nativeOnAdStartLoading(String key) {
        hear("startLoading", key, null);
    }

    @Implementation
    protected static void nativeOnAdLoaded(String key) {
        hear("loaded", key, null);
    }

    @Implementation
    protected static void nativeOnAdLoadError(String key, String error) {
        hear("loadError", key, error);
    }

    @Implementation
    protected static void onSdkAdContinue(String key) {
        hear("continue", key, null);
    }

    @Implementation
    protected static void nativeOnAdShow(String key, String adId) {
        hear("show", key, adId);
    }

    @Implementation
    protected static void nativeOnAdClosed(String key, String adId) {
        hear("closed", key, adId);
    }

    @Implementation
    protected static void nativeOnAdClicked(String key, String adId) {
        hear("clicked", key, adId);
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String key, String adId) {
        hear("reward", key, adId);
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String key, String adId) {
        hear("pauseGame", key, adId);
    }
}

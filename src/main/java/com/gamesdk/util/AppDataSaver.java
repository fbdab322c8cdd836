package com.gamesdk.util;

import android.content.Context;

import org.json.JSONArray;

/**
 * Keeps the provider's three package lists for a promoted package in the prefs file, as JSON arrays
 * under "<pkg>_firstList", "<pkg>_secondList" and "<pkg>_thirdList".
 */
public class AppDataSaver {
    private static String prefsFileName = "Cocos2dxPrefsFiles";

    private Context context;
    private PackageListProvider provider;

    public AppDataSaver(Context context, PackageListProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public void save(String pkg) {
        AppUtils.putPrefString(context, prefsFileName, pkg + "_firstList", new JSONArray(provider.getFirstList()).toString());
        AppUtils.putPrefString(context, prefsFileName, pkg + "_secondList", new JSONArray(provider.getSecondList()).toString());
        AppUtils.putPrefString(context, prefsFileName, pkg + "_thirdList", new JSONArray(provider.getThirdList()).toString());
    }
}

/*
 * Static helpers for debug-only logging, one shared preferences file, lenient JSON access,
 * weighted random choice, HTTP reads and app or device queries. Most readers return "", 0, an
 * empty JSON value or null instead of throwing, so a missing value and a failure look the same to
 * callers. The static context and the shared Random are the only state kept between calls. The
 * key-only preference methods go through prefs(), which reads that static context.
 */
package com.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.e.e.ReferrerReceiver;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers: logging, the Cocos2dxPrefsFiles preferences, JSON, HTTP and app intents. The
 * helpers without a context argument need context to be set first (SdkBootstrap.initSdk does).
 */
public class AppUtils {
    /**
     * log and logInfo print nothing unless this is true, and it starts false, so release builds
     * stay silent.
     */
    public static boolean debug = false;
    /**
     * prefs() dereferences this field, so the key-only getters and setters throw
     * NullPointerException while it is null.
     */
    public static Context context;

    private static String prefsFileName = "Cocos2dxPrefsFiles";
    /**
     * One generator shared by every pickByWeight call.
     */
    private static Random random = new Random();

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    /* ---------------- preferences ---------------- */

    public static String getPrefString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPrefString(Context context, String fileName, String key, String value) {
        // commit() writes synchronously before returning, unlike apply(); its boolean result is
        // ignored here.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Reads a JSON array of strings; a missing or malformed value gives an empty array.
     */
    public static String[] getStringArray(Context context, String fileName, String key) {
        JSONArray array;
        try {
            array = new JSONArray(getPrefString(context, fileName, key));
        } catch (Exception e) {
            array = new JSONArray();
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            // optString turns non-string elements into text, so a stored ["a",3] gives {"a","3"}.
            result[i] = getArrayString(array, i);
        }
        return result;
    }

    /**
     * Opens the same file the Context-taking methods use when they are passed
     * "Cocos2dxPrefsFiles".
     */
    private static SharedPreferences prefs() {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    /* ---------------- JSON ---------------- */

    /**
     * Text that is not a JSON object gives an empty object.
     */
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        // optJSONObject gives null both when the key is absent and when its value is not an
        // object; either case yields a fresh empty object that is not put back into json.
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray value = json.optJSONArray(key);
        return value != null ? value : new JSONArray();
    }

    public static String getJsonString(JSONObject json, String key) {
        // Non-string values are converted, so {"n":5} gives "5".
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static int getArrayInt(JSONArray array, int index) {
        return array.optInt(index, 0);
    }

    public static String getArrayString(JSONArray array, int index) {
        return array.optString(index, "");
    }

    /**
     * Picks an index with a chance proportional to its weight.
     */
    public static int pickByWeight(int[] weights) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        // nextInt needs a positive bound, so an empty or all-zero array skips it and leaves point
        // at 0; the loop then never drops below zero and 0 is returned, even for an empty array.
        int point = total > 0 ? random.nextInt(total) : 0;
        for (int i = 0; i < weights.length; i++) {
            // Each index owns a run of weights[i] values. For {1,3,0} the total is 4: point 0
            // returns 0, points 1 to 3 return 1, and index 2 is never chosen.
            point -= weights[i];
            if (point < 0) {
                return i;
            }
        }
        return 0;
    }

    /* ---------------- HTTP ---------------- */

    /**
     * GETs the url and returns the body, or "" when the request fails.
     */
    public static String request(String url) {
        try {
            InputStream in = ReferrerReceiver.getInputStreamFromUrl(url);
            String body = readString(in);
            in.close();
            return body;
        } catch (Exception e) {
            log("request", "failed:" + url + "," + e);
            return "";
        }
    }

    public static String readString(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            // Bytes are gathered in 4096-byte chunks and decoded only once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static JSONObject readJson(InputStream in) throws java.io.IOException {
        // Malformed JSON gives an empty object through parseJson, but I/O errors still propagate
        // to the caller.
        return parseJson(readString(in));
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            InputStream in = ReferrerReceiver.getInputStreamFromUrl(uri.toString());
            // decodeStream returns null for data it cannot decode, so null covers both a failed
            // download and an undecodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            log("loadBitmap", "failed:" + uri + "," + e);
            return null;
        }
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // The count comes from row bytes times height; a 100x100 ARGB_8888 bitmap gives 40000.
        return bitmap.getByteCount();
    }

    /* ---------------- apps and device ---------------- */

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException is the only signal that the package is absent.
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and then nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The new-task flag lets this start from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the current orientation, so a portrait phone may give "1080x1920" and the same
        // phone in landscape "1920x1080".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The Google advertising id, or "" when there is none. It blocks, so call it off the main thread.
     */
    public static String getGoogleAdId(Context context) {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            // A null id and any exception both become "".
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String randomUuid() {
        // A new random version-4 id on each call; nothing is stored.
        return UUID.randomUUID().toString();
    }

    public static long currentSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}

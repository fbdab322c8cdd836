package com.e.b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvebex.core.SdkBootstrap;
import com.gamesdk.util.AppUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Static wrapper around the Facebook SDK. Most calls return early until initData has run once;
 * onResume instead remembers the request.
 */
public class FacebookManager {

    public static Activity activity;
    public static CallbackManager callbackManager;
    public static ShareDialog shareDialog;
    public static AccessTokenTracker accessTokenTracker;
    public static ProfileTracker profileTracker;
    public static AppEventsLogger appEventsLogger;
    public static AccessToken accessToken;
    public static FacebookListener listener;
    public static int avatarWidth;
    public static int avatarHeight;
    public static String iconPrefix = "IgnoreConfusion";

    public static String[] friendNames = new String[5];

    private static String prefsFileName = "Cocos2dxPrefsFiles";
    private static String friendNameListKey = "UserFrindNameList";
    public static String userName = "";

    private static boolean initialized = false;
    private static boolean pendingActivate = false;

    public static void init(Activity activity) {
        AppUtils.log("facebook", "init");
        FacebookManager.activity = activity;

        String[] whitelist = AppUtils.getStringArray(FacebookManager.activity,
                FacebookManager.prefsFileName, FacebookManager.friendNameListKey);
        // Always fills exactly five slots; saved entries that are missing or empty become "???".
        for (int i = 0; i < 5; i++) {
            if(i < whitelist.length && !whitelist[i].equals("")){
                FacebookManager.friendNames[i] = whitelist[i];
            } else {
                FacebookManager.friendNames[i] = "???";
            }
            AppUtils.log("facebook", "mUserFrindNameListKey:" + FacebookManager.friendNames[i]);
        }

        initData();
    }

    public static boolean initData() {
        // Setup runs once; repeat calls return false and create no second set of trackers.
        if(initialized){
            return false;
        }
        AppUtils.log("facebook", "Facebook:initData");
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), SdkBootstrap.facebookInitListener);
        // This is set before the replayed onResume below, which would otherwise just mark the
        // resume as pending again.
        initialized = true;
        appEventsLogger = AppEventsLogger.newLogger(activity);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<Object>() {});
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                AppUtils.log("facebook", "onCurrentAccessTokenChanged");
            }
        };
        FacebookManager.accessToken = AccessToken.getCurrentAccessToken();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                AppUtils.log("facebook", "onCurrentProfileChanged");
                if (listener != null) {
                    listener.onProfileChanged();
                }
                // The avatar is fetched only when a profile exists and both sizes are positive; a
                // width or height of 0 skips it.
                if (currentProfile != null && avatarWidth > 0 && avatarHeight > 0){
                    updateAvatar();
                }
            }
        };
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Object>() {});
        // A resume requested before initialization is applied now
        if(pendingActivate){
            onResume();
        }
        return true;
    }

    public static void setDebugEnabled(boolean debug){
        AppUtils.debug = debug;
        FacebookSdk.setIsDebugEnabled(debug);
    }

    public static void onPause(){
        if(!initialized){
            return;
        }
        AppUtils.log("facebook", "onPause");
        AppEventsLogger.deactivateApp(activity);
    }

    public static void onResume(){
        if(!initialized){
            // The resume is only remembered; initData replays it once setup is done.
            pendingActivate = true;
            return;
        }
        AppUtils.log("facebook", "onPause");
        AppEventsLogger.activateApp(activity);
    }

    public static void onDestroy() {
        if(!initialized){
            return;
        }
        AppUtils.log("facebook", "onDestroy");
        // Both trackers exist here, because this point is reached only after initData has
        // completed.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    public static void updateAvatar() {
        if(!initialized){
            return;
        }
        Profile profile = Profile.getCurrentProfile();
        if(profile != null){
            String userId = profile.getId();
            Uri iconUri = profile.getProfilePictureUri(avatarWidth, avatarHeight);
            // The user id is appended to the prefix, so user 42 gives IgnoreConfusion42.jpg in the
            // facebookUserIcon folder.
            String savedName = iconPrefix + userId;
            saveAvatar(activity, iconUri, savedName);
        }
    }

    private static void saveAvatar(final Activity activity, final Uri uri, final String fileName) {
        if(!initialized) {
            return;
        }

        // Loading and writing run on a new thread, so onAvatarSaved is called from that thread,
        // not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    bitmap = AppUtils.loadBitmap(activity, uri);
                    // A null or zero-size bitmap writes no file and triggers no callback.
                    if(bitmap != null && AppUtils.getBitmapSize(bitmap) > 0){
                        File iconFoder = new File(activity.getFilesDir(), "facebookUserIcon");
                        if (!iconFoder.exists()) {
                            iconFoder.mkdir();
                        }
                        String name = fileName + ".jpg";
                        File iconFile = new File(iconFoder, name);
                        try (FileOutputStream fileOutputStream = new FileOutputStream(iconFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        if(listener != null){
                            listener.onAvatarSaved();
                        }
                    }
                } catch (Exception e) {
                    // Any failure is only printed, and the listener is not told.
                    e.printStackTrace();
                }
            }
        }).start();

    }

}

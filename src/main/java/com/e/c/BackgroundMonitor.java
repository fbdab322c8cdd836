package com.e.c;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.gamesdk.util.AppUtils;

import java.util.List;

/**
 * Reports background and foreground changes by comparing the top activity of the task. setActivity
 * and setListener must be called before onStop or onResume.
 */
public class BackgroundMonitor {
    private static Activity activity;
    private static BackgroundListener listener;
    private static boolean inBackground;

    public static void setActivity(Activity activity){
        BackgroundMonitor.activity = activity;
    }

    public static void onStop(){
        // An empty name, returned when no task is reported, is treated as going to the background.
        String curClassName = getTopActivityName(activity.getApplicationContext());
        // An ad activity on top does not count as going to the background
        if (curClassName.equals("com.facebook.ads.AudienceNetworkActivity") ||
                curClassName.equals("com.facebook.ads.InterstitialAdActivity")) {
            return;
        }
        if (curClassName.equals("com.google.android.gms.ads.AdActivity")) {
            return;
        }
        if (curClassName.equals("com.chartboost.sdk.CBImpressionActivity")) {
            return;
        }
        if (curClassName.equals("com.unity3d.ads.adunit.AdUnitActivity")) {
            return;
        }
        AppUtils.log("background", "onStop_curClassName:" + curClassName);
        inBackground = true;
        if(inBackground){
            listener.onBackground();
        }
    }

    public static void onResume(){
        String curClassName = activity.getComponentName().getClassName();
        String curActivityName = getTopActivityName(activity.getApplicationContext());
        AppUtils.log("background", "onResume_curClassName:" + curActivityName);
        // Foreground is reported only when the tracked activity is itself on top, and only once
        // after each background event.
        if(curClassName.equals(curActivityName)){
            if(inBackground){
                inBackground = false;
                listener.onForeground();
            }
        }
    }

    public static void setListener(BackgroundListener listener){
        BackgroundMonitor.listener = listener;
    }


    private static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Only the first task in the list is read; an empty list gives an empty name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        } else {
            return "";
        }
    }

}

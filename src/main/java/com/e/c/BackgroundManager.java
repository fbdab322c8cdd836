package com.e.c;

import android.app.Activity;

/**
 * Passes lifecycle calls and the listener through to BackgroundMonitor.
 */
public class BackgroundManager {
    public static Activity activity;

    /**
     * Call before onStop or onResume, because the monitor reads the activity set here.
     */
    public static void init (Activity activity){
        BackgroundManager.activity = activity;
        BackgroundMonitor.setActivity(activity);
        ActivityTracker.setActivity(activity);
    }

    public static void onStop(){
        BackgroundMonitor.onStop();
    }

    public static void onResume(){
        BackgroundMonitor.onResume();
    }

    public static void setListener(BackgroundListener listener){
        BackgroundMonitor.setListener(listener);
    }
}

package com.e.c;

import android.app.Activity;

/**
 * This class only stores the activity given to it.
 */
public class ActivityTracker {
    private static Activity activity;
    public static void setActivity(Activity activity){
        ActivityTracker.activity = activity;
    }
}

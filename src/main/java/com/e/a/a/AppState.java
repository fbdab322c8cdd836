package com.e.a.a;

import android.app.Activity;

/**
 * Static fields held for the whole process; nothing here sets or guards them.
 */
public class AppState {
    public static int counter;
    public static Activity activity;
}

/*
 * Keeps the dialog texts in static fields that stay empty until init runs.
 */
package com.gamesdk.util;

import android.content.Context;

import org.cocos2dx.lib.R;

/**
 * Texts of the promoted-app dialog, read from the string resources.
 */
public class SdkConfig {
    public static String dialogTitle = "";
    public static String dialogMessage = "";
    public static String dialogButton = "";

    /**
     * Each call rereads all three resources and overwrites the fields.
     */
    public static void init(Context context) {
        dialogTitle = context.getString(R.string.dialogTitle);
        dialogMessage = context.getString(R.string.dialogMessage);
        dialogButton = context.getString(R.string.dialogButton);
    }
}

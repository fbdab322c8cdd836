/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.e_2;
import com.facebook.g;

/** Share dialog. */
public class a_2 {
    public final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(e_2 callbackManager, g<?> callback) {
        callbackManager.callbacks.add(callback);
    }
}

package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.cyvebex.core.SdkBootstrap;
import com.facebook.appevents.a.AdUtils;

/**
 * The game's activity, reduced to what it does for the SDK: init in onCreate and every lifecycle
 * call forwarded.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkBootstrap.initSdk(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBootstrap.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBootstrap.onActivityResume();
    }

    @Override
    protected void onPause() {
        SdkBootstrap.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SdkBootstrap.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkBootstrap.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!AdUtils.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

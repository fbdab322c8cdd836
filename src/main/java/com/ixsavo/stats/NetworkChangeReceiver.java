package com.ixsavo.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gamesdk.util.AppUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        AppUtils.log("zglog", "NetworkChangeReceiver");

        // The availability check and send run on a new thread for each broadcast, so onReceive
        // returns at once and several runs may overlap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isNetWorkAbleToUse = NetworkUtils.isNetworkAvailable(context);
                if (isNetWorkAbleToUse) {
                    AppUtils.log("return", "网络改变为可用");
                    ReturnTracker.initAndTrySend(context);
                } else {
                    AppUtils.log("zglog", "网络不可用");
                }
            }
        }).start();
    }
}

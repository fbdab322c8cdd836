/* Stand-in for the stats agent SDK (com.g.a): only what this project calls. Keeps what it is given; sends nothing. */
package com.g.a;

import android.content.Context;

public class StatsConfig {
    public static class InitCallback {
        public final Context context;
        public final String appKey;
        public final String channel;

        public InitCallback(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }
}

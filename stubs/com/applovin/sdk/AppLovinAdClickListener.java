/* Stand-in for AppLovin: only what this project calls. Not vendor code. */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}

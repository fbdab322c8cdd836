/* Stand-in for AdMob (old API): only what this project calls. Not vendor code. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

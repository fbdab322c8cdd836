/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}

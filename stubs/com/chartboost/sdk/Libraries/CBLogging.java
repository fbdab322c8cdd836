/* Stand-in for Chartboost: only what this project calls. Not vendor code. */
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level {
        NONE
    }
}

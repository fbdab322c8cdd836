/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

public class AdError {
    /** Test switch: the next Audience Network load fails with 1001 "No fill", then clears. */
    public static boolean failNextLoad;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    static AdError takeLoadError() {
        AdError error = failNextLoad ? new AdError(1001, "No fill") : null;
        failNextLoad = false;
        return error;
    }
}

/* Stand-in for the IronSource demand-only SDK (com.ironsource.mediationsdk): only what this project calls. Not the vendor's code. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

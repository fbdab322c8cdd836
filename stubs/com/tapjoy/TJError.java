/* Stand-in for the Tapjoy SDK (com.tapjoy): only what this project calls. Not the vendor's code. */
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/* Stand-in for the Tapjoy SDK (com.tapjoy): only what this project calls. Not the vendor's code. */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}

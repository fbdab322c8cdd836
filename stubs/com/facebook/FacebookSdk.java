/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }
}

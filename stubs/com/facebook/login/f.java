/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook.login;

import com.facebook.e_2;
import com.facebook.g;

/** Login manager. */
public final class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void a(e_2 callbackManager, g<?> callback) {
        callbackManager.callbacks.add(callback);
    }
}

/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Access token tracker: tracks from construction until b(). */
public abstract class d_2 {
    static final List<d_2> live = new CopyOnWriteArrayList<>();

    public d_2() {
        live.add(this);
    }

    protected abstract void a(AccessToken oldToken, AccessToken newToken);

    public void b() {
        live.remove(this);
    }
}

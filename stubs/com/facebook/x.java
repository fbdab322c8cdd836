/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Profile tracker: tracks from construction until b(). */
public abstract class x {
    static final List<x> live = new CopyOnWriteArrayList<>();

    public x() {
        live.add(this);
    }

    protected abstract void a(Profile oldProfile, Profile newProfile);

    public void b() {
        live.remove(this);
    }
}

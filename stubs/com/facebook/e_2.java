/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Callback manager: holds the callbacks registered with it. */
public class e_2 {
    public final List<g<?>> callbacks = new CopyOnWriteArrayList<>();

    public static class a_2 {
        public static e_2 a() {
            return new e_2();
        }
    }
}

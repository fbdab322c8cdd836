/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the callbacks registered with it. */
public class CallbackManager {
    public final List<FacebookCallback<?>> callbacks = new CopyOnWriteArrayList<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

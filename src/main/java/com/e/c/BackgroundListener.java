package com.e.c;

/**
 * Listener for the background tracking component to talk to the app
 */
public abstract class BackgroundListener {

    /**
     * Default no-ops; override only the transitions the app needs.
     */
    public void onForeground(){

    }

    public void onBackground(){

    }
}

package com.e.b;

/**
 * Listener for the Facebook component to talk to the app
 */
public abstract class FacebookListener {

    /**
     * Both callbacks default to no-ops; subclasses override only what they need.
     */
    public void onProfileChanged(){

    }

    public void onAvatarSaved(){

    }

}

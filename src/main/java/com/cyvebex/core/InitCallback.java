package com.cyvebex.core;

/**
 * Handed in by the game as SdkBootstrap.deepLinkCallback; told once the Facebook SDK is ready.
 */
public interface InitCallback {
    void onReady();
}

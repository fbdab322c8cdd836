/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

public interface VungleAdEventListener {
    default void onAdAvailabilityUpdate(String placementId, boolean available) {
    }

    default void onAdStart(String placementId) {
    }

    default void onAdEnd(String placementId, boolean completed) {
    }
}

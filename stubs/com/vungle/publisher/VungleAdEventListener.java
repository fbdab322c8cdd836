/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdStart(String placementReferenceId);

    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onUnableToPlayAd(String placementReferenceId, String reason);

    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}

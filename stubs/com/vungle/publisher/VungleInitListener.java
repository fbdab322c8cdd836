/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

public interface VungleInitListener {
    default void onSuccess() {
    }

    default void onFailure(Throwable throwable) {
    }
}

/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

public class AdConfig {
    boolean soundEnabled;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}

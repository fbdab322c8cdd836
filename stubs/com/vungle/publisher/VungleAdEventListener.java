/* Stand-in for the Vungle publisher SDK (com.vungle.publisher): only what this project calls. Not the vendor's code. */
package com.vungle.publisher;

public interface VungleAdEventListener {
}

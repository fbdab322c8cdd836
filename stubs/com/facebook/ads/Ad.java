/* Stand-in for Audience Network: only what this project calls. Not vendor code. */
package com.facebook.ads;

public interface Ad {
}

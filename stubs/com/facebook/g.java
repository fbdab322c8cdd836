/* Stand-in for the Facebook SDK (obfuscated names): only what this project calls. Not Facebook's code. */
package com.facebook;

/** Result callback. */
public class g<T> {
}

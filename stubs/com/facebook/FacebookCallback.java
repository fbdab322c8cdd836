/* Stand-in for the Facebook SDK: only what this project calls. Not Facebook's code. */
package com.facebook;

/** Result callback. */
public interface FacebookCallback<T> {
}

/*
 * Single-method callback that hands one value of type T back to its caller.
 */
package com.landelio.listeners;

public interface MCQCallback<T> {
    void onCallback(T value);
}

package com.landelio.listeners;

/**
 * An MCQCallback that can also carry a message with the value.
 */
public interface MCQResponseCallback<T> extends MCQCallback<T> {
    void onResponseCallback(T value, String message);
}

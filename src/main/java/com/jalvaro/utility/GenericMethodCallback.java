package com.jalvaro.utility;

/**
 * Callback used for success and failure of a call
 *
 */
public interface GenericMethodCallback {
    public void run(Object... o);
}

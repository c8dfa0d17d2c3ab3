package com.jalvaro.utility;

/**
 * Result callback of a server call that hands back any number of values along with whether the
 * call failed.
 */
public interface OnCallbackMethodDynamicListener {
    void run(Boolean failed, Object... args);
}

package com.jalvaro.utility;

/**
 * Result callback of a server call: whether it failed (for some callers: whether it succeeded, as
 * each call documents) and a text (an error message or the answer).
 */
public interface OnCallbackMethodListener {
    void run(Boolean flag, String message);
}

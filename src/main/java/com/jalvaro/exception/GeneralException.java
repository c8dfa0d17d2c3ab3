package com.jalvaro.exception;

import com.jalvaro.model.APIError;

/**
 * A failed server call that carries the server's error body (or an error built by the app when the
 * call never got an answer): success, code, message and the HTTP status.
 */
public class GeneralException extends Exception {

    private final APIError error;

    public GeneralException(APIError error) {
        super(error != null ? error.getMessage() : null);
        this.error = error;
    }

    public APIError getError() {
        return error;
    }
}

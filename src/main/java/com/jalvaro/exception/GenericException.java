package com.jalvaro.exception;

/**
 * The server answered with its generic error status (HTTPStatusCodes.GENERIC_ERROR); the message is
 * the one from the error body.
 */
public class GenericException extends Exception {

    public GenericException(String message) {
        super(message);
    }
}

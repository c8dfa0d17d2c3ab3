package com.jalvaro.exception;

/**
 * The access token sent with a call has expired (HTTPStatusCodes.ACCESS_TOKEN_EXPIRED); the caller
 * refreshes it and tries again.
 */
public class TokenExpiredException extends Exception {

    public TokenExpiredException() {
        super("Access token expired");
    }
}

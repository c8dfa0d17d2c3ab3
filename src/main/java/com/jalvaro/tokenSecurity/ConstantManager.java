/*
 * Shared constants for the token code: the trigger values written when a token expires, and the
 * status code treated as an expired access token.
 */
package com.jalvaro.tokenSecurity;

public class ConstantManager {



    public static final String OLD_PROFILE = "0";
    public static final String OLD_PROFILE_DIALOG_SHOWN = "1";
    public static final String OLD_PROFILE_NULL = "-1";
    public static final int ACCESS_TOKEN_EXPIRED = 498;



}

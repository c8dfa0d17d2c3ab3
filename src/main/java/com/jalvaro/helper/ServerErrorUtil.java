/*
 * Turns a failed Retrofit response into a typed exception. checkResponseSanity reads the error
 * body's first line, parses it with Gson as an APIError, then throws SpecialSuccess,
 * TokenExpiredException, GenericException or GeneralException. Every path throws, so the boolean
 * return is never produced. refreshToken only forwards to the token utility.
 */
package com.jalvaro.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.exception.SpecialSuccess;
import com.jalvaro.exception.TokenExpiredException;
import com.jalvaro.model.APIError;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import retrofit2.Response;

public class ServerErrorUtil {

    static public boolean checkResponseSanity(Response<?> response) throws TokenExpiredException, GenericException, GeneralException, SpecialSuccess {
        try {
            // Only the first line is parsed. A null body or an empty first line leads to a null
            // error, whose isSuccess call fails and ends in the catch below.
            Reader reader = response.errorBody().charStream();
            String readLine = new BufferedReader(reader).readLine();
            Log.d("responseException", "checkResponseSanity: " + readLine);

            APIError error = new Gson().fromJson(readLine, APIError.class);
            // A body that parses with its success flag set is reported as SpecialSuccess carrying
            // the raw line, before any status code check.
            if (error.isSuccess()){
                throw new SpecialSuccess(readLine);
            }

            if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED){
                throw new TokenExpiredException();
            } else if (response.code() == HTTPStatusCodes.GENERIC_ERROR){
                throw new GenericException(error.getMessage());
            }else {
                // Any other status is attached to the parsed error before it is wrapped.
                error.setHttpCode(response.code());
                throw new GeneralException(error);
            }
        } catch (IOException | IllegalStateException | JsonSyntaxException | NullPointerException e) {
            e.fillInStackTrace();
            Log.d("responseException", "Exception: " + e.getMessage());

            APIError apiError = new APIError();
            apiError.setMessage(e.getMessage());
            apiError.setSuccess(false);
            apiError.setCode(0);
            apiError.setHttpCode(0);

            throw new GeneralException(apiError);
        }
    }

    public static void refreshToken(Context context, OnSuccessfulMethodListener onSuccessfulMethodListener) {
        GenericGetTokenUtility.getAccessToken(onSuccessfulMethodListener, context);
    }
}

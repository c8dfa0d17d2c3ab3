/*
 * Outcomes of a server call: success with the Retrofit Response, custom or generic failure, token
 * refresh, no network, and a special success naming an action.
 */
package com.jalvaro.interfaces;

import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;

import retrofit2.Response;

public interface ServerCallListener {
    public void onSuccess(Response response);
    public void onFailedCustom(GeneralException e);
    public void onGenericFailure(GenericException t);
    public void onTokenRefreshed();
    public void onNoNetworkFound();
    public void onSpecialSuccess(String action);
}

package com.jalvaro.tokenSecurity;

import android.content.Context;

import com.jalvaro.Eckovation;
import com.jalvaro.model.SharedPref;

public class TokenSecurityUtility {


    private  static final TokenSecurityUtility instance = new TokenSecurityUtility();
    public static final String DIALOG_TITLE = "Restored";
    public static final String DIALOG_BODY = "Your old account has been successfully restored.";
    public static final String BUTTON_TEXT = "Ok";

    private TokenSecurityUtility() {
    }


    /**
     * Property to get or set that the provisional token is fetched from the server or not
     * @param context
     * @return
     */
    public static boolean setProvisionalTokenFetched(Context context, Boolean ifFetched) {

      return SharedPref.setIsProvisionalTokenFetched(context, ifFetched);
    }

    public static boolean getProvisionalTokenFetched(Context context) {
        return SharedPref.getIsProvisionalTokenFetched(context);
    }


    /**
     * To set or get that the received provisional token from the server is acknowledged
     * @param context
     * @return
     */
    public static boolean setProvisionalTokenAcknowledged(Context context, Boolean ifAcknowledged) {
        return SharedPref.setIsProvisionalTokenAcknowledged(context, ifAcknowledged);
    }

    public static boolean getProvisionalTokenAcknowledged(Context context) {
        return SharedPref.getIsProvisionalTokenAcknowledged(context);
    }



    /**
     * To get the instance
     * @return
     */
    public static TokenSecurityUtility getInstance() {
        return instance;
    }


    /**
     * To show the dialog that the old profile is restored
     * @param context
     */
    public void showProfileRestoredDialog(Context context) {

        Eckovation.showErrorDialog(context, DIALOG_TITLE, DIALOG_BODY, BUTTON_TEXT, null, null);
    }


    /**
     * To set the access token
     * @param context
     * @param accessToken
     */
    public static boolean setAccessToken(Context context, String accessToken) {
        return SharedPref.setAccessToken(context, accessToken);
    }

    /**
     * To set the refresh Token
     * @param context
     * @param refreshToken
     * @return
     */
    public static boolean setRefreshToken(Context context, String refreshToken) {
        return SharedPref.setRefreshToken(context, refreshToken);
    }


    /**
     * To set the secret id
     * @param context
     * @param secret
     * @return
     */
    public static boolean setSecret(Context context, String secret) {
        return SharedPref.setSecret(context, secret);
    }


    /**
     * To set the if new prof which can be 0, 1 or -1
     * @param context
     * @return
     */
    public static boolean setIfNewProf(Context context, String ifNewProf) {
        return SharedPref.setIfNewProf(context, ifNewProf);
    }

    public static boolean setTokenExpiredTrigger(Context context, String token) {
        return SharedPref.setTokenExpiredTrigger(context, token);
    }

    /**
     * To get the access token
     * @param context
     */
    public static String getAccessToken(Context context) {
        return SharedPref.getAccessToken(context);
    }


    /**
     * To get the refresh Token
     * @param context
     * @return
     */

    public static String getRefreshToken(Context context) {
        return SharedPref.getRefreshToken(context);
    }


    /**
     * To get the secret id
     * @param context
     * @return
     */
    public static String getSecret(Context context) {
        return SharedPref.getSecret(context);
    }


    /**
     * To get the if new prof
     * @param context
     * @return
     */
    public static String getIfNewProfUtility(Context context) {
        return SharedPref.getIfNewProf(context);
    }

    public static String getTokenExpireTriggerUtility(Context context) {
        return SharedPref.getTokenExpiredTrigger(context);
    }

}

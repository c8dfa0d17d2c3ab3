/*
 * Request body that pairs a token and an account id with a list of interest ids, using the keys
 * "tokn", "a_id" and "intrsts".
 */
package com.jalvaro.model.onboarding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInterestPostBody {
    @SerializedName("tokn")
    private String token;

    @SerializedName("a_id")
    private String accountId;

    @SerializedName("intrsts")
    private List<String> interestsIds;

    /**
     * Every field is set only here, since there are no setters. The list is kept by reference, so
     * later changes to the caller's list show up in this body.
     */
    public UserInterestPostBody(String token, String accountId, List<String> interestsIds) {
        this.token = token;
        this.accountId = accountId;
        this.interestsIds = interestsIds;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<String> getInterestsIds() {
        return interestsIds;
    }
}

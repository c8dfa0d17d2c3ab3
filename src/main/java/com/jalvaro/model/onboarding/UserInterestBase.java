/*
 * Models a JSON reply made of a success flag and a data block, bound through Gson keys. The data
 * block holds both a list of interest objects and a list of the user's interest strings. This
 * class does not implement Parcelable, unlike the UserInterests entries it contains.
 */
package com.jalvaro.model.onboarding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInterestBase {
    @SerializedName("data")
    private UserInterestsData data;

    /**
     * Primitive, so it is false whenever the reply omits "success".
     */
    @SerializedName("success")
    private boolean success;

    public void setData(UserInterestsData data) {
        this.data = data;
    }

    public UserInterestsData getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return
                "UserInterestBase{" +
                        "data = '" + data + '\'' +
                        ",success = '" + success + '\'' +
                        "}";
    }


    /**
     * Static, so it can be created without an enclosing UserInterestBase. Either list stays null
     * if its key is missing from the JSON.
     */
    public static class UserInterestsData {
        @SerializedName("interests")
        private List<UserInterests> interests;

        @SerializedName("user_interests")
        private List<String> userInterests;

        public List<UserInterests> getInterests() {
            return interests;
        }

        public List<String> getUserInterests() {
            return userInterests;
        }

        @Override
        public String toString() {
            return "UserInterestsData{" +
                    "interests=" + interests +
                    ", userInterests=" + userInterests +
                    '}';
        }
    }
}

package com.jalvaro.model.ExploreNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of EXPLORE_NEW on the course server: the courses by id and their lists by category.
 * Serializable, as the explore screen hands it to the catalogue in an intent.
 */
public class ExploreNew implements Serializable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}

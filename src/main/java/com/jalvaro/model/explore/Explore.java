/*
 * Top-level Gson wrapper for an explore response, holding a success flag and an ExploreData
 * payload under "data". That payload leads in turn through ExploreFinal to a list of sections.
 */
package com.jalvaro.model.explore;

import com.google.gson.annotations.SerializedName;

public class Explore {

    @SerializedName("data")
    private ExploreData exploreData;

    @SerializedName("success")
    private boolean success;

    public void setData(ExploreData exploreData) {
        this.exploreData = exploreData;
    }

    public ExploreData getData() {
        return exploreData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The nested payload is printed through ExploreData.toString, and a null payload prints as
     * "null".
     */
    @Override
    public String toString() {
        return
                "Explore{" +
                        "exploreData = '" + exploreData + '\'' +
                        ",success = '" + success + '\'' +
                        "}";
    }
}

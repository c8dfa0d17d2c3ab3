package com.jalvaro.previousyear.model.prevyear;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One paper: the address of its PDF, and the name shown for it (made from that address).
 */
public class PreviousYearSubDataModel implements Serializable {

    @SerializedName("down_url")
    @Expose
    private String downUrl;

    @SerializedName("name")
    @Expose
    private String name;

    public String getDownUrl() {
        return downUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.jalvaro.previousyear.model.prevyear;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A group of papers under one heading (a year, or a class), with the number of papers in it.
 */
public class PreviousYearDataModel implements Serializable {

    @SerializedName("head")
    @Expose
    private String head;

    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("data")
    @Expose
    private List<PreviousYearSubDataModel> data;

    public String getHead() {
        return head;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<PreviousYearSubDataModel> getData() {
        return data;
    }
}

package com.jalvaro.model.explore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A section of the explore / search home (SEARCH_AUTH_HOME "final.sections"): its title, its
 * groups, whether it is shown as a horizontal strip, and the trend type that lists more of it.
 * My courses also uses it as a plain section header (name only).
 */
public class ExploreSectionsItem {

    @SerializedName("name")
    private String name;

    @SerializedName("data")
    private List<ExploreDataItem> data;

    @SerializedName("horizontal")
    private boolean horizontal;

    @SerializedName("next")
    private String next;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExploreDataItem> getData() {
        return data;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public String getNext() {
        return next;
    }

    @Override
    public String toString() {
        return "ExploreSectionsItem{" +
                "name = '" + name + '\'' +
                ",data = '" + data + '\'' +
                ",horizontal = '" + horizontal + '\'' +
                ",next = '" + next + '\'' +
                "}";
    }
}

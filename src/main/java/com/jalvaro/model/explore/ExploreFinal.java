/*
 * Innermost explore wrapper; Gson fills sections from the "sections" array. getSections returns
 * the field itself, so changes a caller makes to the list affect this object.
 */
package com.jalvaro.model.explore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploreFinal {

    @SerializedName("sections")
    private List<ExploreSectionsItem> sections;

    public void setSections(List<ExploreSectionsItem> sections) {
        this.sections = sections;
    }

    public List<ExploreSectionsItem> getSections() {
        return sections;
    }

    /**
     * The list prints through its own toString, which calls toString on each ExploreSectionsItem.
     */
    @Override
    public String toString() {
        return
                "ExploreFinal{" +
                        "sections = '" + sections + '\'' +
                        "}";
    }
}

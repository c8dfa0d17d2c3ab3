/*
 * Middle layer of the explore response, with one field that maps the JSON key "final" to an
 * ExploreFinal.
 */
package com.jalvaro.model.explore;

import com.google.gson.annotations.SerializedName;

public class ExploreData {

    /**
     * The field is called jsonMemberFinal because final is a Java keyword and cannot be used as a
     * field name.
     */
    @SerializedName("final")
    private ExploreFinal jsonMemberFinal;

    public void setJsonMemberFinal(ExploreFinal jsonMemberFinal) {
        this.jsonMemberFinal = jsonMemberFinal;
    }

    public ExploreFinal getJsonMemberFinal() {
        return jsonMemberFinal;
    }

    @Override
    public String toString() {
        return
                "UserInterestsData{" +
                        "ExploreFinal = '" + jsonMemberFinal + '\'' +
                        "}";
    }
}

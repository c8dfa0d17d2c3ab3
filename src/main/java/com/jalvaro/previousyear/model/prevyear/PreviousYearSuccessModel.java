package com.jalvaro.previousyear.model.prevyear;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of api/usa/prevYearPapers/&lt;board&gt; and api/usa/samplePapers/&lt;board&gt;: the
 * papers of a board, grouped (by year, or by class for sample papers).
 */
public class PreviousYearSuccessModel {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private List<PreviousYearDataModel> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<PreviousYearDataModel> getData() {
        return data;
    }
}

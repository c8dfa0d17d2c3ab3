package com.jalvaro.previousyear.model.selectBoard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of api/usa/boardNames: the boards.
 */
public class BoardSuccessModel {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private List<BoardModel> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<BoardModel> getData() {
        return data;
    }
}

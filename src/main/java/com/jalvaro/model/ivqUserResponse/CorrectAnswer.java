package com.jalvaro.model.ivqUserResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorrectAnswer {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("explanation")
    @Expose
    private String explanation;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}

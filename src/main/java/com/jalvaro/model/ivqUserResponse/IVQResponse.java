package com.jalvaro.model.ivqUserResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IVQResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("is_correct")
        @Expose
        private Boolean isCorrect;
        @SerializedName("correct_answer")
        @Expose
        private List<CorrectAnswer> correctAnswer = null;

        public Boolean getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(Boolean isCorrect) {
            this.isCorrect = isCorrect;
        }

        public List<CorrectAnswer> getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(List<CorrectAnswer> correctAnswer) {
            this.correctAnswer = correctAnswer;
        }
    }
}

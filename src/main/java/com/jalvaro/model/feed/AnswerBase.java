/*
 * Response wrapper for answers, holding a success flag and an AnswerData payload that Gson fills
 * from the JSON keys "data" and "success".
 */
package com.jalvaro.model.feed;

public class AnswerBase {

    private AnswerData data;
    private boolean success;

    public AnswerData getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }
}

package com.jalvaro.exception;

/**
 * A non-2xx answer whose body still says success: true. The caller gets the raw JSON body.
 */
public class SpecialSuccess extends Exception {

    private final String json;

    public SpecialSuccess(String json) {
        super(json);
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

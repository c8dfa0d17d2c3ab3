package com.jalvaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error body the server sends with a failed call: {"success": false, "code": .., "message": ..}.
 * httpCode is not part of the body; ServerErrorUtil sets it from the response status.
 */
public class APIError {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    private int httpCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @Override
    public String toString() {
        return "APIError{success=" + success + ", code=" + code + ", message='" + message + "', httpCode=" + httpCode + "}";
    }
}

/*
 * Plain holder for an account's id, country code, mobile number and verified flag; the constructor
 * sets all four, and each getter and setter reads or replaces one field with no checks.
 */
package com.jalvaro.model;

public class Account {

    private String mId;
    private String mCountryCode;
    private String mMobile;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean mVerify;

    public Account(String mId, String mCountryCode, String mMobile, Boolean mVerify) {
        this.mId = mId;
        this.mCountryCode = mCountryCode;
        this.mMobile = mMobile;
        this.mVerify = mVerify;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public Boolean getVerify() {
        return mVerify;
    }

    public void setVerify(Boolean verify) {
        this.mVerify = verify;
    }
}

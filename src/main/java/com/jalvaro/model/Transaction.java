/*
 * Holds one transaction's type, receiver, date and amount, set in the constructor and exposed
 * through getters only. The amount stays a String, and the Date object is stored and returned as
 * given.
 */
package com.jalvaro.model;

import java.util.Date;

public class Transaction {
    private Date mDate;
    private String mType;
    private String mReceiver;
    private String mAmount;

    public Transaction(String type,String receiver, Date date, String amt) {
        mDate = date;
        mReceiver = receiver;
        mType = type;
        mAmount = amt;
    }

    public Date getDate() {
        return mDate;
    }
    public String getType() {
        return mType;
    }
    public String getReceiver() {
        return mReceiver;
    }
    public String getAmount() {
        return mAmount;
    }
}

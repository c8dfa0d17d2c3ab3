/*
 * Holds one log event: its name, timestamp, account id, an optional numeric id and attempt count,
 * and a JSON payload kept as text. Every field is an Integer, String or long, which the
 * Serializable interface can write. The payload is stringified on input and reparsed on each read.
 */
package com.jalvaro.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLogEventData implements Serializable {

    private Integer mId;

    private String mEventName;
    private long mTimestamp;
    private String mAccountId;
    private String mEventData;

    private Integer mAttemptCount;

    /**
     * Leaves the id and attempt count null; the second constructor supplies an id.
     */
    public RemoteLogEventData(String eventName, long timestamp, String accId, JSONObject eventData){
        this.mEventName = eventName;
        this.mTimestamp = timestamp;
        this.mAccountId = accId;
        this.mEventData = eventData.toString();
    }

    public RemoteLogEventData(Integer id, String eventName, long timestamp, String accId, JSONObject eventData){
        this.mId = id;
        this.mEventName = eventName;
        this.mTimestamp = timestamp;
        this.mAccountId = accId;
        this.mEventData = eventData.toString();
    }

    public Integer getAttemptCount() {
        return mAttemptCount;
    }

    public void setAttemptCount(Integer attemptCount) {
        this.mAttemptCount = attemptCount;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccontId(String accontId) {
        this.mAccountId = accontId;
    }

    /**
     * Parses the stored text afresh on each call, so edits to the returned object do not change
     * the stored payload unless it is passed to setEventDataAsJSONObject. Invalid text prints a
     * stack trace and returns a placeholder object with the single key "d". Null is returned only
     * if that placeholder itself fails to parse.
     */
    public JSONObject getEventDataAsJSONObject() {
        try {
            return new JSONObject(mEventData);
        } catch (JSONException e) {
            try {
                e.printStackTrace();
                return new JSONObject("{d:'Bad JSON form input'}");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    public void setEventDataAsJSONObject(JSONObject eventData) {
        this.mEventData = eventData.toString();
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        this.mId = id;
    }
}

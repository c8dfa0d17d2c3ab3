/*
 * Describes a pop-up tied to a group, mapped by Gson from the compact JSON keys "p", "g" and "f".
 * @Expose keeps the fields included when Gson skips unannotated fields. FREQ_ONCE and FREQ_REPEAT
 * are 1 and 2; a missing "f" leaves frequency at 0, matching neither.
 */
package com.jalvaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopUp {
    @Expose
    @SerializedName("p")
    private String popUpId;

    @Expose
    @SerializedName("g")
    private String groupId;

    @Expose
    @SerializedName("f")
    private int frequency;

    public static final int FREQ_ONCE = 1;
    public static final int FREQ_REPEAT = 2;

    public String getPopUpId() {
        return popUpId;
    }

    public void setPopUpId(String popUpId) {
        this.popUpId = popUpId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}

/*
 * Carries one certificate delivery status read from JSON by Gson, with several fields renamed from
 * their keys, such as delvy_num to number and del_date to deliveryDate. The dates stay as the
 * received strings and are never parsed here. It shares the simple name Data with the class in the
 * ExploreNew package, so code using both must qualify one.
 */
package com.jalvaro.model.certificate_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    @SerializedName("delvy_num")
    @Expose
    private String number;
    @SerializedName("c_name")
    @Expose
    private String courierName;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("tracking_id")
    @Expose
    private String trackingId;
    /**
     * internalStatus is a boxed Integer alongside the Boolean status flag; both stay null when
     * their keys are missing.
     */
    @SerializedName("internal_status")
    @Expose
    private Integer internalStatus;
    @SerializedName("assign_date")
    @Expose
    private String assignDate;
    @SerializedName("dispatch_date")
    @Expose
    private String dispatchDate;
    @SerializedName("del_date")
    @Expose
    private String deliveryDate;

    /**
     * Unlike the boxed fields, onlyCerti is a primitive with a false default, so a response
     * lacking only_certi reads as false and never as null.
     */
    @SerializedName("only_certi")
    @Expose
    private boolean onlyCerti = false;

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getInternalStatus() {
        return internalStatus;
    }

    public void setInternalStatus(Integer internalStatus) {
        this.internalStatus = internalStatus;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(String assignDate) {
        this.assignDate = assignDate;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Gson takes the JSON mapping from the field, not from this getter, so renaming the method
     * does not affect reading or writing only_certi.
     */
    public boolean getOnlyCerti() {
        return onlyCerti;
    }

    public void setOnlyCerti(boolean onlyCerti) {
        this.onlyCerti = onlyCerti;
    }
}

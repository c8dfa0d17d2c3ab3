/*
 * Bundles one graduation submission into a single object whose fields map to short JSON keys
 * through Gson's @SerializedName. Every field is set once by the single constructor, and the class
 * has no getters or setters, so its values are read only through serialization or by same-package
 * code.
 */
package com.jalvaro.model.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseGraduationRequest {
    @SerializedName("crs_id")
    String courseId;

    @SerializedName("p_id")
    String profileId;

    /**
     * The keys are terse codes ("crs_id", "p_id", "a_id", ...), so the JSON names, not the Java
     * names, must be kept when renaming fields.
     */
    @SerializedName("a_id")
    String accountId;

    @SerializedName("email")
    String email;

    @SerializedName("adrs1")
    String address1;

    @SerializedName("adrs2")
    String address2;

    @SerializedName("adrs_cty")
    String addressCity;

    @SerializedName("adrs_cnty")
    String addressCountry;

    @SerializedName("adrs_ste")
    String addressState;

    @SerializedName("adrs_p_code")
    String addressPinCode;

    @SerializedName("fdbk")
    String feedback;

    @SerializedName("rtng")
    String rating;

    @SerializedName("idnt")
    String identityLink;

    @SerializedName("lkdn")
    String linkedinResponse;

    @SerializedName("img")
    String profilePhoto;

    /**
     * The list of selected option strings, sent under "npsv". The reference is stored as given, so
     * later changes to the caller's list show up here.
     */
    @SerializedName("npsv")
    List<String> whatWentWrongSelected;

    /**
     * A boxed Boolean, so it can be null. Under Gson's default settings, null fields, this one
     * included, are left out of the JSON.
     */
    @SerializedName("r_dsp")
    Boolean request_dispatch;

    @SerializedName("usr_crt_nme")
    String certiName;

    /**
     * Arguments are positional, many of them consecutive Strings, so swapping two of the same type
     * still compiles. Nothing is validated or defaulted; each value is stored as passed.
     */
    public CourseGraduationRequest(String courseId, String profileId, String accountId, String email, String address1, String address2, String addressCity, String addressCountry, String addressState, String addressPinCode, String feedback, String rating, String identityLink, String linkedinResponse, String profilePhoto, List<String> whatWentWrongSelected, Boolean request_dispatch, String certiName) {
        this.courseId = courseId;
        this.profileId = profileId;
        this.accountId = accountId;
        this.email = email;
        this.address1 = address1;
        this.address2 = address2;
        this.addressCity = addressCity;
        this.addressCountry = addressCountry;
        this.addressState = addressState;
        this.addressPinCode = addressPinCode;
        this.feedback = feedback;
        this.rating = rating;
        this.identityLink = identityLink;
        this.linkedinResponse = linkedinResponse;
        this.profilePhoto = profilePhoto;
        this.whatWentWrongSelected = whatWentWrongSelected;
        this.request_dispatch = request_dispatch;
        this.certiName = certiName;
    }
}

/*
 * Holds one course record as Gson reads it from JSON. Each private field is bound to a JSON key
 * through @SerializedName, so the Java name can change freely, but the quoted key must match the
 * payload exactly. No validation or conversion is done: getters and setters only read and replace
 * the stored values, and lists are handed out and stored by reference. Data in this package keeps
 * Course instances as the values of its courses map.
 */
package com.jalvaro.model.ExploreNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Course implements Serializable {

    /**
     * The Java field is id while the JSON key is _id; renaming the field is harmless, but editing
     * the annotation string stops the value from being filled.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("s_url")
    @Expose
    private String sUrl;
    @SerializedName("t_url")
    @Expose
    private String tUrl;
    @SerializedName("v_p_url")
    @Expose
    private String vPUrl;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * lDateN is a primitive long, so a response without l_date_n leaves it at 0 rather than null,
     * and readers cannot tell an absent key from a real zero.
     */
    @SerializedName("l_date_n")
    @Expose
    private long lDateN;
    @SerializedName("u_tag")
    @Expose
    private String uTag;
    /**
     * rtg arrives as a String while nrtg, nrev, nenl and ntst below are Integer. Gson leaves these
     * boxed fields null when their keys are absent, so unboxing them without a null check throws
     * NullPointerException.
     */
    @SerializedName("rtg")
    @Expose
    private String rtg;
    @SerializedName("nrtg")
    @Expose
    private Integer nrtg;
    @SerializedName("nrev")
    @Expose
    private Integer nrev;
    @SerializedName("nenl")
    @Expose
    private Integer nenl;
    @SerializedName("ntst")
    @Expose
    private Integer ntst;
    @SerializedName("crs_thumb_url")
    @Expose
    private String crsThumbUrl;
    /**
     * The JSON key is curriculam, and Gson builds each element as a Curriculam object. The
     * explicit null initializer only restates the default, so an absent key leaves the list null,
     * not empty.
     */
    @SerializedName("curriculam")
    @Expose
    private List<Curriculam> curriculam = null;
    @SerializedName("learning")
    @Expose
    private List<String> learning = null;
    @SerializedName("includes")
    @Expose
    private List<String> includes = null;
    /**
     * The Boolean flags are boxed, giving three states: true, false, or null when the key is
     * missing.
     */
    @SerializedName("i_seats_l")
    @Expose
    private Boolean iSeatsL;

    @SerializedName("type")
    @Expose
    private Integer type;

    @SerializedName("i_paid")
    @Expose
    private Boolean iPaid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getTUrl() {
        return tUrl;
    }

    public void setTUrl(String tUrl) {
        this.tUrl = tUrl;
    }

    public String getVPUrl() {
        return vPUrl;
    }

    public void setVPUrl(String vPUrl) {
        this.vPUrl = vPUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getLDateN() {
        return lDateN;
    }

    public void setLDateN(long lDateN) {
        this.lDateN = lDateN;
    }

    public String getUTag() {
        return uTag;
    }

    public void setUTag(String uTag) {
        this.uTag = uTag;
    }

    public String getRtg() {
        return rtg;
    }

    public void setRtg(String rtg) {
        this.rtg = rtg;
    }

    public Integer getNrtg() {
        return nrtg;
    }

    public void setNrtg(Integer nrtg) {
        this.nrtg = nrtg;
    }

    public Integer getNrev() {
        return nrev;
    }

    public void setNrev(Integer nrev) {
        this.nrev = nrev;
    }

    public Integer getNenl() {
        return nenl;
    }

    public void setNenl(Integer nenl) {
        this.nenl = nenl;
    }

    public Integer getNtst() {
        return ntst;
    }

    public void setNtst(Integer ntst) {
        this.ntst = ntst;
    }

    public String getCrsThumbUrl() {
        return crsThumbUrl;
    }

    public void setCrsThumbUrl(String crsThumbUrl) {
        this.crsThumbUrl = crsThumbUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this Course.
     */
    public List<Curriculam> getCurriculam() {
        return curriculam;
    }

    public void setCurriculam(List<Curriculam> curriculam) {
        this.curriculam = curriculam;
    }

    public List<String> getLearning() {
        return learning;
    }

    public void setLearning(List<String> learning) {
        this.learning = learning;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public void setIncludes(List<String> includes) {
        this.includes = includes;
    }

    public Boolean getISeatsL() {
        return iSeatsL;
    }

    public void setISeatsL(Boolean iSeatsL) {
        this.iSeatsL = iSeatsL;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIPaid() {
        return iPaid;
    }

    public void setIPaid(Boolean iPaid) {
        this.iPaid = iPaid;
    }

}

/*
 * A plain Gson model for a combo course record. Unlike Course, it implements neither Parcelable
 * nor Serializable, so it can't be put into a Parcel or a Serializable extra as it is. It shares
 * most of Course's JSON fields and adds "child_courses", a list of strings. Here "gids" is typed
 * List<Object>, while Course types it List<String>. Every accessor returns or stores the raw field
 * with no defaults. Boxed Integer and Boolean fields and the lists therefore come back null
 * whenever the JSON omits their key. Every field has both @SerializedName and @Expose, so Gson
 * maps them whether or not it is built to require @Expose.
 */
package com.jalvaro.model.mycourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComboCourse {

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
    @SerializedName("d_unit")
    @Expose
    private String dUnit;
    @SerializedName("d_base")
    @Expose
    private String dBase;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * A primitive long, so a missing "l_date_n" leaves 0, while the string lDate next to it stays
     * null.
     */
    @SerializedName("l_date_n")
    @Expose
    private long lDateN;
    @SerializedName("l_date")
    @Expose
    private String lDate;
    /**
     * A boxed Boolean with three states, where null means the key was absent. The same holds for
     * iSeatsL and iPaid.
     */
    @SerializedName("act")
    @Expose
    private Boolean act;
    @SerializedName("u_tag")
    @Expose
    private String uTag;
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("edby")
    @Expose
    private String edby;
    /**
     * Declared as List<Object>, so Gson fills each element with its default mapping for the JSON
     * value. That gives String, Double, Boolean, a map or a list, and callers must check element
     * types before casting.
     */
    @SerializedName("u_tag_alias")
    @Expose
    private List<Object> uTagAlias = null;
    @SerializedName("grp_pl")
    @Expose
    private List<Object> grpPl = null;
    /**
     * Also List<Object>, so ids that are JSON strings come back as String elements and numeric
     * ones as Double. Course declares the same key as List<String>.
     */
    @SerializedName("gids")
    @Expose
    private List<Object> gids = null;
    /**
     * Nullable counts. Unlike Course.getNenl, the getters here give no default, so a missing
     * "nrtg" or "nenl" returns null.
     */
    @SerializedName("nrtg")
    @Expose
    private Integer nrtg;
    @SerializedName("nenl")
    @Expose
    private Integer nenl;
    @SerializedName("crsimg")
    @Expose
    private String crsimg;
    @SerializedName("crs_thumb_url")
    @Expose
    private String crsThumbUrl;
    /**
     * Holds strings from "child_courses". It is null, not empty, when the key is missing.
     */
    @SerializedName("child_courses")
    @Expose
    private List<String> childCourses = null;
    @SerializedName("i_seats_l")
    @Expose
    private Boolean iSeatsL;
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

    public String getDUnit() {
        return dUnit;
    }

    public void setDUnit(String dUnit) {
        this.dUnit = dUnit;
    }

    public String getDBase() {
        return dBase;
    }

    public void setDBase(String dBase) {
        this.dBase = dBase;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns 0 when the JSON had no "l_date_n". Callers can't tell that apart from an explicit 0.
     */
    public long getLDateN() {
        return lDateN;
    }

    public void setLDateN(long lDateN) {
        this.lDateN = lDateN;
    }

    public String getLDate() {
        return lDate;
    }

    public void setLDate(String lDate) {
        this.lDate = lDate;
    }

    public Boolean getAct() {
        return act;
    }

    public void setAct(Boolean act) {
        this.act = act;
    }

    public String getUTag() {
        return uTag;
    }

    public void setUTag(String uTag) {
        this.uTag = uTag;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getEdby() {
        return edby;
    }

    public void setEdby(String edby) {
        this.edby = edby;
    }

    public String getCrsimg() {
        return crsimg;
    }

    public void setCrsimg(String crsimg) {
        this.crsimg = crsimg;
    }

    public String getCrsThumbUrl() {
        return crsThumbUrl;
    }

    public void setCrsThumbUrl(String crsThumbUrl) {
        this.crsThumbUrl = crsThumbUrl;
    }

    public Integer getNrtg() {
        return nrtg;
    }

    public void setNrtg(Integer nrtg) {
        this.nrtg = nrtg;
    }

    /**
     * Returns the stored value as it is, including null. Code moving between this class and Course
     * should not rely on Course's fallback value here.
     */
    public Integer getNenl() {
        return nenl;
    }

    public void setNenl(Integer nenl) {
        this.nenl = nenl;
    }

    public List<Object> getUTagAlias() {
        return uTagAlias;
    }

    public void setUTagAlias(List<Object> uTagAlias) {
        this.uTagAlias = uTagAlias;
    }

    public List<Object> getGrpPl() {
        return grpPl;
    }

    public void setGrpPl(List<Object> grpPl) {
        this.grpPl = grpPl;
    }

    public List<Object> getGids() {
        return gids;
    }

    public void setGids(List<Object> gids) {
        this.gids = gids;
    }

    public Boolean getISeatsL() {
        return iSeatsL;
    }

    public void setISeatsL(Boolean iSeatsL) {
        this.iSeatsL = iSeatsL;
    }

    public Boolean getIPaid() {
        return iPaid;
    }

    public void setIPaid(Boolean iPaid) {
        this.iPaid = iPaid;
    }

    public List<String> getChildCourses() {
        return childCourses;
    }

    public void setChildCourses(List<String> childCourses) {
        this.childCourses = childCourses;
    }
}

/*
 * Request body for sharing content to a group; it is built once through the constructor and then
 * only read through getters. The @Expose and @SerializedName annotations map each field to a short
 * JSON key such as "g_id" or "plid". The nested ShareData is serialised under "dt" with its own
 * field names.
 */
package com.jalvaro.model.deeplink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareRequest {

    @Expose
    @SerializedName("g_id")
    private String groupId;
    @Expose
    @SerializedName("p_id")
    private String profileId;
    @Expose
    @SerializedName("plid")
    private String pluginId ;
    /**
     * The type code is sent as "typ", and this class does not restrict its range.
     */
    @Expose
    @SerializedName("typ")
    private int type;
    @Expose
    @SerializedName("did")
    private String dataId;
    @Expose
    @SerializedName("dnam")
    private String dataName;
    @Expose
    @SerializedName("dt")
    private ShareData shareData;

    public ShareRequest(String groupId, String profileId, String pluginId, int type, String dataId, String dataName, ShareData shareData) {
        this.groupId = groupId;
        this.profileId = profileId;
        this.pluginId = pluginId;
        this.type = type;
        this.dataId = dataId;
        this.dataName = dataName;
        this.shareData = shareData;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public int getType() {
        return type;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public ShareData getShareData() {
        return shareData;
    }
}

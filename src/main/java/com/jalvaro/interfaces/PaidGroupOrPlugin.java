/*
 * Shared getters and setters for a paid group or a plugin: group id, id, promo URLs, the
 * CcDcDisabled flag, profile id and plugin packages. It extends Parcelable, so implementations can
 * be placed in an Intent or Bundle.
 */
package com.jalvaro.interfaces;

import android.os.Parcelable;

import com.jalvaro.model.GroupPluginPackage;

public interface PaidGroupOrPlugin extends  Parcelable {
    public String getGroupId();
    public String getId();
    public String[] getPromoUrls();
    public Boolean getCcDcDisabled();
    public String getProfileId();
    public GroupPluginPackage[] getGroupPluginPackages();
    public void setGroupId(String id);
    public void setId(String id);
    public void setPromoUrls(String[] urls);
    public void setCcDcDisabled(Boolean ccDcDisabled);
    public void setProfileId(String profileId);
    public void setGroupPluginPackages(GroupPluginPackage[] groupPluginPackages);
}

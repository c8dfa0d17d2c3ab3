/*
 * Holds a plugin offered to a group: identity, display text, image and page URLs, paid and
 * subscription flags, its purchasable packages, promo URLs and a category. It moves between
 * Android components as a Parcel, so writeToParcel and the protected Parcel constructor must keep
 * one field order. The nested GroupPluginPackage array travels through that class's own CREATOR.
 * Fields are package-private, with plain getters and setters and no validation.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.interfaces.PaidGroupOrPlugin;

public class GroupPlugin implements Parcelable, PaidGroupOrPlugin {

	/**
	 * Package-private, so other classes in com.jalvaro.model can read and write these fields
	 * without going through the accessors.
	 */
	String mId;
	String mName;
	String mDesc;
	String mThumbUrl;
	String mShowcaseUrl;
	Boolean mIsPaidPlugin;
	String mProfileId;
	String mHomeUrl;
	/**
	 * Starts as false for the no-argument constructor; the full constructor overwrites it with
	 * whatever is passed, null included.
	 */
	Boolean mIsCcDcDisabled = false;
	Boolean mIsPluginSubscribed;
	GroupPluginPackage[] mGroupPluginPackages;
	String[] mPromoUrls;
	String mGroupId;
    String mCategoryName;
    String pluginCourseUrl;
    /**
     * Not taken by the full constructor, so it stays 0 unless setCatg is called or a Parcel
     * supplies a value.
     */
    int catg;

	public GroupPlugin() {}

	/**
	 * The read order must match writeToParcel field by field. readValue returns the boxed Boolean
	 * that writeValue stored, so a null flag comes back as null, not false.
	 */
	protected GroupPlugin(Parcel in) {
		mId = in.readString();
		mName = in.readString();
		mDesc = in.readString();
		mThumbUrl = in.readString();
		mShowcaseUrl = in.readString();
		mHomeUrl = in.readString();
		mCategoryName = in.readString();
		mProfileId = in.readString();
		mGroupId = in.readString();
		mIsPaidPlugin = (Boolean) in.readValue(Boolean.class.getClassLoader());
		mIsPluginSubscribed = (Boolean) in.readValue(Boolean.class
				.getClassLoader());
		// Delegates each element to GroupPluginPackage.CREATOR, so that class's Parcel layout is
		// nested inside this one.
		mGroupPluginPackages = in.createTypedArray(GroupPluginPackage.CREATOR);
		mPromoUrls = in.createStringArray();
		mIsCcDcDisabled = (Boolean) in.readValue(Boolean.class
				.getClassLoader());
		pluginCourseUrl = in.readString();
		catg = in.readInt();
	}

	/**
	 * Parameters follow the Parcel order, not the field declaration order; the category argument
	 * fills mCategoryName. Arrays are stored as passed, not copied.
	 */
	public GroupPlugin(String id, String name, String desc, String thumbUrl,
			String showcaseUrl, String homeUrl, String category, String profileId,
			String groupId, Boolean isPaidPlugin,
			Boolean isPluginSubscribed, GroupPluginPackage[] packages,
			String[] promoUrls, Boolean isCcDcDisabled, String courseUrl) {
		mId = id;
		mName = name;
		mDesc = desc;
		mThumbUrl = thumbUrl;
		mShowcaseUrl = showcaseUrl;
		mHomeUrl = homeUrl;
		mCategoryName = category;
		mProfileId = profileId;
		mGroupId = groupId;
		mIsPaidPlugin = isPaidPlugin;
		mIsPluginSubscribed = isPluginSubscribed;
		mGroupPluginPackages = packages;
		mPromoUrls = promoUrls;
		mIsCcDcDisabled = isCcDcDisabled;
		pluginCourseUrl = courseUrl;
	}

	public int getCatg() {
		return catg;
	}

	public void setCatg(int catg) {
		this.catg = catg;
	}

	public String getPluginCourseUrl() {
		return pluginCourseUrl;
	}

	public void setPluginCourseUrl(String pluginCourseUrl) {
		this.pluginCourseUrl = pluginCourseUrl;
	}

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String catName) {
        this.mCategoryName = catName;
    }

	public Boolean getCcDcDisabled() {
		return mIsCcDcDisabled;
	}

	public void setCcDcDisabled(Boolean isCcDcDisabled) {
		this.mIsCcDcDisabled = isCcDcDisabled;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	public Boolean getIsPluginSubscribed() {
		return mIsPluginSubscribed;
	}

	public void setIsPluginSubscribed(Boolean isPluginSubscribed) {
		this.mIsPluginSubscribed = isPluginSubscribed;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * plugin.
	 */
	public GroupPluginPackage[] getGroupPluginPackages() {
		return mGroupPluginPackages;
	}

	public void setGroupPluginPackages(GroupPluginPackage[] groupPluginPackages) {
		this.mGroupPluginPackages = groupPluginPackages;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public String getThumbUrl() {
		return mThumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.mThumbUrl = thumbUrl;
	}

	public String getShowcaseUrl() {
		return mShowcaseUrl;
	}

	public void setShowcaseUrl(String showcaseUrl) {
		this.mShowcaseUrl = showcaseUrl;
	}

	public Boolean getIsPaidPlugin() {
		return mIsPaidPlugin;
	}

	public void setIsPaidPlugin(Boolean isPaidPlugin) {
		this.mIsPaidPlugin = isPaidPlugin;
	}

	public String getProfileId() {
		return mProfileId;
	}

	public void setProfileId(String profileId) {
		this.mProfileId = profileId;
	}

	public String getHomeUrl() {
		return mHomeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.mHomeUrl = homeUrl;
	}

	public String[] getPromoUrls() {
		return mPromoUrls;
	}

	public void setPromoUrls(String[] promoUrls) {
		this.mPromoUrls = promoUrls;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the order the Parcel constructor reads; any field added here must be read at the
	 * same position there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeString(mDesc);
		dest.writeString(mThumbUrl);
		dest.writeString(mShowcaseUrl);
		dest.writeString(mHomeUrl);
		dest.writeString(mCategoryName);
		dest.writeString(mProfileId);
		dest.writeString(mGroupId);
		dest.writeValue(mIsPaidPlugin);
		dest.writeValue(mIsPluginSubscribed);
		dest.writeTypedArray(mGroupPluginPackages, flags);
		dest.writeStringArray(mPromoUrls);
		dest.writeValue(mIsCcDcDisabled);
		dest.writeString(pluginCourseUrl);
		dest.writeInt(catg);
	}

	/**
	 * Parcel calls this to rebuild plugins; Parcelable requires the field to be named CREATOR.
	 */
	public static final Parcelable.Creator<GroupPlugin> CREATOR = new Creator<GroupPlugin>() {
		@Override
		public GroupPlugin createFromParcel(Parcel source) {
			return new GroupPlugin(source);
		}

		@Override
		public GroupPlugin[] newArray(int size) {
			return new GroupPlugin[size];
		}
	};
}

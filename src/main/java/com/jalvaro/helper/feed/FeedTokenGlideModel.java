/*
 * Identifies a feed image for Glide. It holds the media url, the profile, group and mask values
 * sent with the token request, the app token, and a signedUrl that AmazonImageFetcher fills in
 * once obtained. Equality and hashing ignore appToken and signedUrl, so a refreshed token or a
 * stored URL does not change the model's identity as a cache or Glide key. As a Parcelable it
 * writes and reads its six strings in one fixed order.
 */
package com.jalvaro.helper.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedTokenGlideModel implements Parcelable {

    private String url;
    private String appToken;
    private String profileId;
    private String groupId;
    private String maskUrl;
    /**
     * Null until a download URL is fetched, and set back to null when downloading from it fails.
     */
    private String signedUrl;

    public FeedTokenGlideModel(String url, String appToken, String profileId, String groupId, String maskUrl) {
        this.url = url;
        this.appToken = appToken;
        this.profileId = profileId;
        this.groupId = groupId;
        this.maskUrl = maskUrl;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedTokenGlideModel that = (FeedTokenGlideModel) o;

        // url, profileId and groupId are dereferenced directly, so equals and hashCode need them
        // to be non-null, while maskUrl may be null.
        if (!url.equals(that.url)) return false;
        if (!profileId.equals(that.profileId)) return false;
        if (!groupId.equals(that.groupId)) return false;
        return maskUrl != null ? maskUrl.equals(that.maskUrl) : that.maskUrl == null;
    }

    @Override
    public int hashCode() {
        // Example: two models that differ only in appToken give the same hash and compare equal,
        // so they share one cache entry.
        int result = url.hashCode();
        result = 31 * result + profileId.hashCode();
        result = 31 * result + groupId.hashCode();
        result = 31 * result + (maskUrl != null ? maskUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must follow the same order as the reads in the Parcel constructor; swapping
        // two writes would swap those fields on restore.
        dest.writeString(this.url);
        dest.writeString(this.appToken);
        dest.writeString(this.profileId);
        dest.writeString(this.groupId);
        dest.writeString(this.maskUrl);
        dest.writeString(this.signedUrl);
    }

    protected FeedTokenGlideModel(Parcel in) {
        this.url = in.readString();
        this.appToken = in.readString();
        this.profileId = in.readString();
        this.groupId = in.readString();
        this.maskUrl = in.readString();
        this.signedUrl = in.readString();
    }

    public static final Creator<FeedTokenGlideModel> CREATOR = new Creator<FeedTokenGlideModel>() {
        @Override
        public FeedTokenGlideModel createFromParcel(Parcel source) {
            return new FeedTokenGlideModel(source);
        }

        @Override
        public FeedTokenGlideModel[] newArray(int size) {
            return new FeedTokenGlideModel[size];
        }
    };
}

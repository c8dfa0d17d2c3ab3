/*
 * Holds the result of a share: a group, a group member record, a share URL and a profile, and
 * moves them through a Parcel. CREATOR builds an empty instance and assigns the fields directly,
 * in the same order writeToParcel writes them, so the two must change together. The SHARE_TYPE
 * constants number the kinds of content that can be shared.
 */
package com.jalvaro.model.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.model.generics.GroupMember;
import com.jalvaro.model.generics.GroupResponse;
import com.jalvaro.model.generics.ProfileModel;

public class ShareModel implements Parcelable {

    private GroupResponse Group;
    private GroupMember GroupMember;
    private String share_url;
    private ProfileModel Profile;

    /**
     * Kind codes 1 to 5. Nothing in this class reads them.
     */
    public static final int SHARE_TYPE_VIDEO = 1;
    public static final int SHARE_TYPE_QUIZ = 2;
    public static final int SHARE_TYPE_COURSE = 3;
    public static final int SHARE_TYPE_VIDEO_CHAPTER = 4;
    public static final int SHARE_TYPE_QUIZ_CHAPTER = 5;

    public ShareModel() {
    }

    public GroupResponse getGroup() {
        return Group;
    }

    public void setGroup(GroupResponse group) {
        Group = group;
    }

    public com.jalvaro.model.generics.GroupMember getGroupMember() {
        return GroupMember;
    }

    public void setGroupMember(com.jalvaro.model.generics.GroupMember groupMember) {
        GroupMember = groupMember;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ProfileModel getProfile() {
        return Profile;
    }

    public void setProfile(ProfileModel profile) {
        Profile = profile;
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            // There is no Parcel constructor, so fields are set directly on a fresh instance.
            // readParcelable uses each class's loader to find its CREATOR, and returns null where
            // writeParcelable was given null.
            ShareModel model = new ShareModel();
            model.Group = in.readParcelable(GroupResponse.class.getClassLoader());
            model.GroupMember = in.readParcelable(GroupMember.class.getClassLoader());
            model.share_url = in.readString();
            model.Profile = in.readParcelable(ProfileModel.class.getClassLoader());

            return model;
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in CREATOR: group, member, URL, profile.
        dest.writeParcelable(Group, flags);
        dest.writeParcelable(GroupMember, flags);
        dest.writeString(share_url);
        dest.writeParcelable(Profile, flags);
    }
}

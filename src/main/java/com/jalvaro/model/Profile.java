/*
 * Represents a user profile and converts it both to compact JSON and to an Android Parcel.
 * arrayFromJson builds profiles from JSON objects with the short keys "_id", "aid", "nam", "cnam",
 * "role" and an optional "ppic". toJSON and arrayToJson write those same keys, so JSON output can
 * be read back by arrayFromJson, though the phone number and groups are dropped. The Parcel form
 * carries every field, and writeToParcel and the private Parcel constructor share one field order.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile implements Parcelable {

    /**
     * Text fields start as "", so a constructor that skips them leaves empty strings; mRoleType
     * and mGroups start null.
     */
    String mId = "";
    String mAccountId = "";
    String mProfileName = "";
    String mChildName = "";
    Integer mRoleType;
    Group[] mGroups;
    String mPic = "";
    String mPhoneNumber = "";

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        this.mPic = pic;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Leaves the account id, child name, picture and phone at "" and groups null.
     */
    public Profile(final String id, final String profileName, final Integer roleType){
        mId = id;
        mProfileName = profileName;
        mRoleType = roleType;
    }

    public Profile(final String id, final String profileName, final Integer roleType, final String pic){
        mId = id;
        mProfileName = profileName;
        mRoleType = roleType;
        mPic = pic;
    }

    public Profile(final String id, final String accountId, final String profileName, final String childName, final int roleType, final String pic, final Group[] groups){
        mId = id;
        mAccountId = accountId;
        mProfileName = profileName;
        mChildName = childName;
        mRoleType = roleType;
        mPic = pic;
        mGroups = groups;
    }

    public Profile(final String id, final String accountId, final String profileName, final String childName, final int roleType, final Group[] groups){
        mId = id;
        mAccountId = accountId;
        mProfileName = profileName;
        mChildName = childName;
        mRoleType = roleType;
        mGroups = groups;
    }

    /**
     * Each element is cast to JSONObject, so a non-object element throws ClassCastException.
     * getString and getInt throw JSONException when a required key is missing, which aborts the
     * whole array. Without "ppic" the picture stays "". Every profile gets an empty Group array,
     * so getGroups() has length 0 rather than being null.
     */
    public static Profile[] arrayFromJson(JSONArray profileArray) throws JSONException {
        List<Profile> profileList = new ArrayList<>();
        for (int i=0; i<profileArray.length(); i++){
            JSONObject profile = (JSONObject) profileArray.get(i);
            if(profile.has("ppic"))
                profileList.add(new Profile(profile.getString("_id"), profile.getString("aid"), profile.getString("nam"), profile.getString("cnam"), profile.getInt("role"),profile.getString("ppic"), new Group[0]));
            else
                profileList.add(new Profile(profile.getString("_id"), profile.getString("aid"), profile.getString("nam"), profile.getString("cnam"), profile.getInt("role"), new Group[0]));
        }
        return profileList.toArray(new Profile[profileList.size()]);
    }

    /**
     * Same mapping as the JSONArray overload, applied after parsing the text; malformed text
     * throws JSONException from the JSONArray constructor.
     */
    public static Profile[] arrayFromJson(String profileArrayStr) throws JSONException {
        JSONArray profileArray = new JSONArray(profileArrayStr);
        List<Profile> profileList = new ArrayList<>();
        for (int i=0; i<profileArray.length(); i++){
            JSONObject profile = (JSONObject) profileArray.get(i);
            if(profile.has("ppic"))
                profileList.add(new Profile(profile.getString("_id"), profile.getString("aid"), profile.getString("nam"), profile.getString("cnam"), profile.getInt("role"),profile.getString("ppic"), new Group[0]));
            else
                profileList.add(new Profile(profile.getString("_id"), profile.getString("aid"), profile.getString("nam"), profile.getString("cnam"), profile.getInt("role"), new Group[0]));
        }
        return profileList.toArray(new Profile[profileList.size()]);
    }

    /**
     * Each profile's toJSON string is parsed back into a JSONObject before being added. A single
     * null from toJSON, or a parse failure, makes the whole result null. An empty input array
     * gives "[]".
     */
    public static String arrayToJson(Profile[] profiles) {
        JSONArray finalArrayForm = new JSONArray();

        try {
            for (int i = 0; i < profiles.length; i++) {
                String newGrpJson = profiles[i].toJSON();
                if (newGrpJson == null)
                    return null;
                finalArrayForm.put(new JSONObject(newGrpJson));
            }

            return finalArrayForm.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Phone number and groups are not written. With org.json, put with a null value removes the
     * key, so a null picture omits "ppic" and arrayFromJson then takes its no-picture branch.
     */
    public String toJSON(){
        try {
            JSONObject profile = new JSONObject();

            profile.put("_id", getId());
            profile.put("aid", getAccountId());
            profile.put("nam", getProfileName());
            profile.put("cnam", getChildName());
            profile.put("role", getRoleType());
            profile.put("ppic", getPic());

            return profile.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public String getChildName() {
        return mChildName;
    }

    public void setChildName(String childName) {
        this.mChildName = childName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Integer getRoleType() {
        return mRoleType;
    }

    public void setRoleType(Integer roleType) {
        this.mRoleType = roleType;
    }

    /**
     * Unlike the other getters, this one maps null to "", so callers never see a null name.
     */
    public String getProfileName() {
        return (mProfileName==null)?"":mProfileName;
    }

    public void setProfileName(String profileName) {
        this.mProfileName = profileName;
    }

    public Group[] getGroups() {
        return mGroups;
    }

    public void setGroups(Group[] groups) {
        this.mGroups = groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads exactly in writeToParcel's order; the group count comes first so readTypedArray gets
     * an array of the written length.
     */
    private Profile(Parcel in) {
        mId = in.readString();
        mAccountId = in.readString();
        mProfileName = in.readString();
        mChildName = in.readString();
        mRoleType = in.readInt();
        mGroups = new Group[in.readInt()];
        in.readTypedArray(mGroups, Group.CREATOR);
        mPic = in.readString();
        mPhoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mId);
        parcel.writeString(this.mAccountId);
        parcel.writeString(this.mProfileName);
        parcel.writeString(this.mChildName);
        parcel.writeInt(this.mRoleType);
        // The group count precedes the groups so the reader can size its array before reading
        // them.
        parcel.writeInt(this.mGroups.length);
        parcel.writeTypedArray(this.mGroups, i);
        parcel.writeString(this.mPic);
        parcel.writeString(this.mPhoneNumber);
    }

    /**
     * Reads the role of the profile passed in, not this object's. Role 1 gives "Teacher", 2 gives
     * "Parent", and any other value, such as 0 or 3, gives "Student".
     */
    public String getRoleTypeForSidebar(Profile profile) {
        int RoleType = profile.getRoleType();
        String RoleTypeOfProfile;
        if (RoleType == 1) {
            RoleTypeOfProfile = "Teacher";
        } else if (RoleType == 2) {
            RoleTypeOfProfile = "Parent";
        } else RoleTypeOfProfile = "Student";
        return RoleTypeOfProfile;
    }

    /**
     * Declared with the raw Creator type; createFromParcel goes through the private Parcel
     * constructor, and newArray returns a Profile[] of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}

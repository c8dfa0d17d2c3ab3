/*
 * Models a chat group and moves it between full JSON, a compact JSON summary and an Android
 * Parcel. fromJson and arrayFromJson build groups from JSON objects whose keys match those toJSON
 * writes, while toTinyJSON and fromTinyJSON carry only the last message, its time and the pending
 * notification count. writeToParcel and the private Parcel constructor must write and read fields
 * in the same order. The member list lives only in memory, since neither JSON nor the parcel
 * includes it, and avatar and mute state travel only through the parcel.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Parcelable {
    public static final String TAG = "Group";
    private String mId;
    private String mCode;
    private String mName;
    private Boolean mAct;
    private String mSchoolId;
    /**
     * -1 is the default for an unset class, the same fallback fromJson uses when clss is absent.
     */
    private Integer mClss = -1;
    private Boolean mGroupType=false; /* false - one way; true - two way */
    private int mPendingNotificationCount;
    private String mLastMessage;
    private String mLastMessageTime;
    private int mAvatar;
    /**
     * Filled only through setMembers; no constructor, JSON method or parcel sets it.
     */
    private ArrayList<Member> mMembers;
    /**
     * Null until set; written with writeValue, so a null survives the parcel round trip.
     */
    private Boolean mIsMute = null;


    public Group() {
        // Empty constructor for client
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a new field has to go in at
     * the same position in both.
     */
    private Group(Parcel in) {
        mId = in.readString();
        mCode = in.readString();
        mName = in.readString();
        mAvatar = in.readInt();
        // The group type was written as a one-element boolean array, so it is read back into one.
        boolean[] groupTypeArray = new boolean[1];
        in.readBooleanArray(groupTypeArray);
        mGroupType = groupTypeArray[0];
        mPendingNotificationCount = in.readInt();
        mLastMessage = in.readString();
        mLastMessageTime = in.readString();
        // readValue returns the boxed value or null, matching the writeValue calls for these
        // nullable fields.
        mAct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mSchoolId = in.readString();
        mClss = (Integer) in.readValue(Integer.class.getClassLoader());
        mIsMute = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Group(String id, String code, String name, Boolean act, String schoolId, Integer clss, Boolean groupType) {
        mId = id;
        mCode = code;
        mName = name;
        mAct = act;
        mSchoolId = schoolId;
        mClss = clss;
        mGroupType = groupType;
        mPendingNotificationCount = 0;
        // Starts the summary fields empty and the count at zero, the same values fromJson uses
        // when lmsg, lmsgt and notif are absent.
        mLastMessage = "";
        mLastMessageTime = "";
    }

    public Group(String id, String code, String name, Boolean act, String schoolId, Integer clss, Boolean groupType,
                 String lastMessage, String lastMessageTime, Integer pendingNotificationCount) {
        mId = id;
        mCode = code;
        mName = name;
        mAct = act;
        mSchoolId = schoolId;
        mClss = clss;
        mGroupType = groupType;
        mPendingNotificationCount = pendingNotificationCount;
        mLastMessage = lastMessage;
        mLastMessageTime = lastMessageTime;
    }

    /**
     * Leaves id, act and school id null, the group type false and the class at -1.
     */
    public Group(String name, int avatar, String code) {
        mName = name;
        mAvatar = avatar;
        mCode = code;
        mPendingNotificationCount = 0;
        mLastMessage = "";
        mLastMessageTime = "";
    }

    public Group(String name, int avatar, int pendingNotificationCount, String lastMessage,
                 String lastMessageTime) {
        mName = name;
        mAvatar = avatar;
        mPendingNotificationCount = pendingNotificationCount;
        mLastMessage = lastMessage;
        mLastMessageTime = lastMessageTime;
    }

    /**
     * Required keys _id, code, name and act throw if missing or mistyped, which is logged and
     * returns null; optional keys fall back to a null school id, class -1, one-way type, empty
     * last message and time, and 0 notifications.
     */
    public static Group fromJson(String json) {
        JSONObject groupObj = null;
        Group group = null;
        try {
            groupObj = new JSONObject(json);
            group = new Group(groupObj.getString("_id"),
                    groupObj.getString("code"),
                    groupObj.getString("name"),
                    groupObj.getBoolean("act"),
                    groupObj.optString("sid", null),
                    groupObj.optInt("clss", -1),
                    groupObj.optBoolean("gtyp", false),
                    groupObj.optString("lmsg", ""),
                    groupObj.optString("lmsgt", ""),
                    groupObj.optInt("notif", 0)
            );
        } catch (JSONException e) {
            Log.e(TAG, "error", e);
        }
        return group;
    }

    /**
     * Reads only the three keys toTinyJSON writes, all required; other fields keep their defaults,
     * and any missing key returns null rather than a partly filled group.
     */
    public static Group fromTinyJSON(String json) {
        Group group = null;
        try {
            group = new Group();
            JSONObject groupObj = new JSONObject(json);
            group.setLastMessage(groupObj.getString("lmsg"));
            group.setLastMessageTime(groupObj.getString("lmsgt"));
            group.setPendingNotificationCount(groupObj.getInt("notif"));
        } catch (JSONException e) {
            Log.e(TAG, "error", e);
            group = null;
        }
        return group;
    }

    /**
     * Unlike fromJson, this passes JSONException to the caller. Each element must be an object or
     * the cast throws ClassCastException; defaults match fromJson, and an empty array gives an
     * empty Group array.
     */
    public static Group[] arrayFromJson(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<Group> tempArray = new ArrayList<>();

        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
            tempArray.add(
                new Group(jsonObj.getString("_id"),
                    jsonObj.getString("code"),
                    jsonObj.getString("name"),
                    jsonObj.getBoolean("act"),
                    jsonObj.optString("sid", null),
                    jsonObj.optInt("clss", -1),
                    jsonObj.optBoolean("gtyp", false),
                    jsonObj.optString("lmsg", ""),
                    jsonObj.optString("lmsgt", ""),
                    jsonObj.optInt("notif", 0))
            );
        }
        return tempArray.toArray(new Group[tempArray.size()]);
    }

    /**
     * Builds the compact summary that fromTinyJSON parses; returns null after logging if org.json
     * throws. A null argument removes its key from the object, and fromTinyJSON then returns null
     * for the result.
     */
    public static String toTinyJSON(
        String lastMessage,
        String lastMessageTime,
        Integer pendingNotificationCount
    ) {
        String json = null;
        try {
            JSONObject groupObj = new JSONObject();
            groupObj.put("lmsg", lastMessage);
            groupObj.put("lmsgt", lastMessageTime);
            groupObj.put("notif", pendingNotificationCount);
            json = groupObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
        return json;
    }

    /**
     * Writes the same keys fromJson reads; a null field such as school id drops its key, so
     * fromJson falls back to its default. Returns null after logging if serialization fails, and
     * avatar, mute flag and members are not written.
     */
    public static String toJSON(Group group) {
        String json = null;
        try {
            JSONObject groupObj = new JSONObject();
            groupObj.put("_id", group.getId());
            groupObj.put("code", group.getCode());
            groupObj.put("name", group.getName());
            groupObj.put("act", group.getAct());
            groupObj.put("sid", group.getSchoolId());
            groupObj.put("clss", group.getClss());
            groupObj.put("gtyp", group.getGroupType());
            groupObj.put("lmsg", group.getLastMessage());
            groupObj.put("lmsgt", group.getLastMessageTime());
            groupObj.put("notif", group.getPendingNotificationCount());
            json = groupObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "exception", e);
        }
        return json;
    }

    /**
     * Serializes each group with toJSON and joins the strings with commas inside brackets, so two
     * groups give [{...},{...}] and an empty array gives []. A group whose toJSON returned null
     * appears as the literal null.
     */
    public static String toJSON(Group[] groups) {
        JSONArray jsonArray = new JSONArray();
        String[] groupsJSONArray = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            groupsJSONArray[i] = toJSON(groups[i]);
        }
        StringBuilder jsonBuilder = new StringBuilder(TextUtils.join(",",groupsJSONArray));
        jsonBuilder.insert(0, "[");
        jsonBuilder.append("]");
        return jsonBuilder.toString();
    }

    /**
     * Used by the Android framework to rebuild groups from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public Group createFromParcel(Parcel in) {
                    return new Group(in);
                }

                public Group[] newArray(int size) {
                    return new Group[size];
                }
            };


    public Boolean getIsMute() {
        return mIsMute;
    }

    public void setIsMute(Boolean mIsMute) {
        this.mIsMute = mIsMute;
    }

    public Boolean getGroupType() {
        return mGroupType;
    }

    public void setGroupType(Boolean groupType) {
        mGroupType = groupType;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show in the group.
     */
    public ArrayList<Member> getMembers() {
        return mMembers;
    }

    public void setMembers(ArrayList<Member> members) {
        mMembers = members;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(String lastMessage) {
        mLastMessage = lastMessage;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getAvatar() {
        return mAvatar;
    }

    public void setAvatar(int avatar) {
        mAvatar = avatar;
    }

    public int getPendingNotificationCount() {
        return mPendingNotificationCount;
    }

    public void setPendingNotificationCount(int pendingNotificationCount) {
        mPendingNotificationCount = pendingNotificationCount;
    }

    public String getLastMessageTime() {
        return mLastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        mLastMessageTime = lastMessageTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout the private constructor reads. mGroupType is
     * unboxed into a boolean array, so it must be non-null when parceling; act, class and mute use
     * writeValue, so they may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeInt(mAvatar);
        dest.writeBooleanArray(new boolean[]{mGroupType});
        dest.writeInt(mPendingNotificationCount);
        dest.writeString(mLastMessage);
        dest.writeString(mLastMessageTime);
        dest.writeValue(mAct);
        dest.writeString(mSchoolId);
        dest.writeValue(mClss);
        dest.writeValue(mIsMute);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Boolean getAct() {
        return mAct;
    }

    public void setAct(Boolean act) {
        mAct = act;
    }

    public String getSchoolId() {
        return mSchoolId;
    }

    public void setSchoolId(String schoolId) {
        mSchoolId = schoolId;
    }

    public Integer getClss() {
        return mClss;
    }

    public void setClss(Integer clss) {
        mClss = clss;
    }

    @Override
    public String toString() {
        return "Group{" +
                "mId='" + mId + '\'' +
                ", mCode='" + mCode + '\'' +
                ", mName='" + mName + '\'' +
                ", mAct=" + mAct +
                ", mSchoolId='" + mSchoolId + '\'' +
                ", mClss=" + mClss +
                ", mGroupType=" + mGroupType +
                ", mPendingNotificationCount=" + mPendingNotificationCount +
                ", mLastMessage='" + mLastMessage + '\'' +
                ", mLastMessageTime='" + mLastMessageTime + '\'' +
                ", mAvatar=" + mAvatar +
                ", mMembers=" + mMembers +
                ", mIsMute=" + mIsMute +
                '}';
    }

    /**
     * Boxed constants for getGroupType and setGroupType; ONE_WAY equals the field's false default.
     */
    public static class GROUP_TYPE {
        public static final Boolean ONE_WAY = false;
        public static final Boolean TWO_WAY = true;
    }
}

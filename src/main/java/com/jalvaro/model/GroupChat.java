/*
 * Each instance is one group chat message, with its sender, delivery and media-progress state and
 * optional display spans. Instances come from server JSON through the two fromJson factories, or
 * from constructors for outgoing messages and membership records. They cross Android component
 * boundaries as Parcelables: writeToParcel and the protected Parcel constructor write and read the
 * same fields in the same order, so the two must change together. Display helpers derive a clock
 * time, a date label and a one-word summary from the stored epoch-millisecond time, the content
 * type and the optional file details.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.util.Log;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable model with public getters and setters and no final fields; which reference fields are
 * null depends on the constructor that built the instance.
 */
public class GroupChat implements Parcelable, Serializable {

    /**
     * Codes for mMessageContentType. The server's "type" value from fromJson is stored here
     * unchanged, and isMessageContentPurelyText, doesMessageContainAFile and summarizeMessage
     * compare against these codes.
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_IMAGE = 2;
    public static final int CONTENT_TYPE_VIDEO = 3;
    public static final int CONTENT_TYPE_AUDIO = 4;
    public static final int CONTENT_TYPE_NOTIFICATION = 5;
    public static final int CONTENT_TYPE_LIKE = 6;
    public static final int CONTENT_TYPE_SEEN = 7;
    public static final int CONTENT_TYPE_ADMIN = 8;
    public static final int CONTENT_TYPE_INVISIBLE = 9;

    /**
     * Codes for mMessageDirectionType; of the constructors, only the three-argument outgoing one
     * sets a direction itself, and it chooses SENT.
     */
    public static final int DIRECTION_TYPE_SENT = 1;
    public static final int DIRECTION_TYPE_RECEIVED = 2;

    /**
     * Values for mIsLiked; the outgoing constructor starts a message at NOT_LIKED.
     */
    public static final int NOT_LIKED = 0;
    public static final int LIKED = 1;

    /**
     * Action codes kept as plain int constants; nothing in this class reads them.
     */
    public static class  ACTION_TYPES {
        public static final int GROUP_NAME_EDIT = 1;
        public static final int GROUP_PIC_EDIT = 2;
        public static final int GROUP_PIC_REM = 3;
        public static final int GROUP_ADMIN_ADD = 4;
        public static final int GROUP_ADMIN_REM = 5;
        public static final int GROUP_LEAVE = 6;
        public static final int PROFILE_NAME_EDIT = 7;
        public static final int PROFILE_PIC_EDIT = 8;
        public static final int PROFILE_PIC_REM = 9;
        public static final int PROFILE_DELETE = 10;
        public static final int GROUP_JOIN = 11;
        public static final int GROUP_CREATE = 12;
        public static final int GROUPMEMBER_BAN = 13;
        public static final int GROUPMEMBER_UNBAN = 14;
        public static final int GROUPMEMBER_DELETE = 15;
        public static final int GROUP_DELETE = 16;
        public static final int PROFILE_CREATE = 17;


        public static final int DELETE_MESSAGE = 19;

    }

    /**
     * Sent-status codes; a freshly built chat holds 0 in mSentStatus, which equals NOTSENT.
     */
    public static class CHAT_SENT_STATUS{
        public static final int NOTSENT = 0;
        public static final int UNABLE_TO_SEND = -1;
        public static final int ACK_RECEIVED = 2;
    }

    /**
     * Upload-state codes; nothing in this class reads them, and mIsImageUploaded and mediaState
     * start at 0, which equals NOT_STARTED.
     */
    public static class MEDIA_UPLOAD_STATUS {
        public static final int INVALID = -1;
        public static final int NOT_STARTED = 0;
        public static final int ERROR_UPLOADING = 1;
        public static final int UPLOADING = 2;
        public static final int UPLOADED = 3;
    }

    /**
     * Log tag used when either fromJson catches a JSONException.
     */
    public static final String TAG = "GroupChat";
    /**
     * Factory the Android framework uses to rebuild parcelled chats; it delegates to the protected
     * Parcel constructor, which must read fields in writeToParcel's order.
     */
    public static final Creator<GroupChat> CREATOR = new Creator<GroupChat>() {
        @Override
        public GroupChat createFromParcel(Parcel in) {
            return new GroupChat(in);
        }

        @Override
        public GroupChat[] newArray(int size) {
            return new GroupChat[size];
        }
    };
    /**
     * Builds a new list on every call, holding the text, image, video and audio codes (1 to 4) in
     * that order, so a caller can modify it without affecting later calls.
     */
    public static final ArrayList<Integer> getMessageContentTypesWithFilenames() {
        ArrayList<Integer> values = new ArrayList<Integer>();
        values.add(CONTENT_TYPE_TEXT);
        values.add(CONTENT_TYPE_IMAGE);
        values.add(CONTENT_TYPE_VIDEO);
        values.add(CONTENT_TYPE_AUDIO);
        return values;
    }

    /**
     * =================================================================================
     * INSTANCE VARIABLES
     * =================================================================================
     */

    // DETAILS ABOUT THIS GroupChat
    private String mId;
    /**
     * Defaults to zero rather than null, so chats from the ordinary constructors always carry a
     * usable identifier; both fromJson factories overwrite it from the "pi" field.
     */
    private BigInteger mProfilePictureIdentifier = BigInteger.ZERO;
    private String mSenderProfilePictureUrl = "";
    private String mProfileName = "";

    /**
     * Public flag that only setSpannableStringC turns on. It is parcelled and takes part in equals
     * and hashCode.
     */
    public boolean isSpanable = false;
    private String mProfileId;
    private String mGroupId;
    /**
     * fromJson sets this together with mGroupChatFileDetail, from whether the "fob" key is
     * present. When it is true, summarizeMessage dereferences the detail, so the detail must then
     * be non-null.
     */
    private boolean mIsFilesObjectPresent = false;
    private GroupChatFileDetail mGroupChatFileDetail;

    private int mSenderProfileImage;
    private int mMessageContentType;
    private int mMessageDirectionType;
    private String mTextMessage;
    private String mAudioMessage;
    private String mLocalMediaPath;
    private String mRemoteMediaPath;
    /**
     * Epoch time in milliseconds; getFormattedTime, getDate and getDateString truncate it with
     * longValue, so it must be non-null before they are called. Constructors call the argument
     * class_id but store it here.
     */
    private Double mMessageTime;
    private int mIsLiked;
    private int mTotalLikes = 0;
    private int mTotalTargetViewCount;
    private int mTotalViewCount;
    private int mSentStatus;
    private int memberType = 0;
    private int mIsImageUploaded = 0;
    private int role_type = 0;
    private int mediaState;
    private int mdownloadStatus;
    private int mDownloadProgress;
    /**
     * Three optional display spans. Only the C setter turns on isSpanable. All three take part in
     * equals but are not parcelled, so after a Parcel round trip they come back null.
     */
    private  SpannableString  mSpannableStringL;
    private  SpannableString  mSpannableStringR;
    private  SpannableString  mSpannableStringC;


    /**
     * =================================================================================
     * INSTANCE METHODS
     * =================================================================================
     */
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int mDownloadProgress) {
        this.mDownloadProgress = mDownloadProgress;
    }

    public int getDownloadStatus() {
        return mdownloadStatus;
    }

    public void setDownloadStatus(int mdownloadStatus) {
        this.mdownloadStatus = mdownloadStatus;
    }

    public int getIsImageUploaded() {
        return mIsImageUploaded;
    }

    public void setIsImageUploaded(int mIsImageUploaded) {
        this.mIsImageUploaded = mIsImageUploaded;
    }

    public BigInteger getProfilePictureIdentifier() {
        return mProfilePictureIdentifier;
    }

    public void setProfilePictureIdentifier(BigInteger mProfilePictureIdentifier) {
        this.mProfilePictureIdentifier = mProfilePictureIdentifier;
    }

    public GroupChatFileDetail getGroupChatFileDetail() {
        return mGroupChatFileDetail;
    }

    /**
     * Makes the same assignment as setGroupChatFileDetail. Neither setter updates
     * mIsFilesObjectPresent, so a caller who changes the detail must keep that flag consistent.
     */
    public void semGroupChatFileDetail(GroupChatFileDetail detail) {
        this.mGroupChatFileDetail = detail;
    }

    public String getSenderProfilePictureUrl() {
        return mSenderProfilePictureUrl;
    }

    public void setSenderProfilePictureUrl(String mSenderProfilePictureUrl) {
        this.mSenderProfilePictureUrl = mSenderProfilePictureUrl;
    }

    public int getSenderProfileImage() {
        return mSenderProfileImage;
    }

    public void setSenderProfileImage(int mSenderProfileImage) {
        this.mSenderProfileImage = mSenderProfileImage;
    }


    public void setGroupChatFileDetail(GroupChatFileDetail mGroupChatFileDetail) {
        this.mGroupChatFileDetail = mGroupChatFileDetail;
    }

    public void setIsFilesObjectPresent(boolean mIsFilesObjectPresent) {
        this.mIsFilesObjectPresent = mIsFilesObjectPresent;
    }

    /**
     * =================================================================================
     * GETTERS AND SETTERS
     * =================================================================================
     */
    public String getProfileName() {
        return mProfileName;
    }

    public void setProfileName(String mProfileName) {
        this.mProfileName = mProfileName;
    }

    public SpannableString getSpannableStringC() {
        return mSpannableStringC;
    }

    /**
     * Turns isSpanable on even when the argument is null. The L and R setters below leave the flag
     * alone, and only writing the public field turns it back off.
     */
    public void setSpannableStringC(SpannableString mSpannableStringC) {
        this.isSpanable = true;
        this.mSpannableStringC = mSpannableStringC;
    }

    public SpannableString getSpannableStringR() {
        return mSpannableStringR;
    }

    public void setSpannableStringR(SpannableString mSpannableStringR) {
        this.mSpannableStringR = mSpannableStringR;
    }

    public SpannableString getSpannableStringL() {
        return mSpannableStringL;
    }

    public void setSpannableStringL(SpannableString mSpannableStringL) {
        this.mSpannableStringL = mSpannableStringL;
    }

    public int getRoleType() {
        return role_type;
    }

    public void setRoleType(int role_type) {
        this.role_type = role_type;
    }

    public int getSentStatus() {
        return mSentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.mSentStatus = sentStatus;
    }

    public String getLocalMediaPath() {
        return mLocalMediaPath;
    }

    public void setLocalMediaPath(String localMediaPath) {
        this.mLocalMediaPath = localMediaPath;
    }

    /**
     * =================================================================================
     * CONSTRUCTORS
     * =================================================================================
     */

    public GroupChat(int senderProfileImage,
                     int messageContentType,
                     int messageDirectionType,
                     String textMessage,
                     Photo mediaUrl,
                     Audio audioUrl,
                     Double class_id,
                     int isLiked,
                     int likes,
                     int totalTargetViewCount,
                     boolean isFilePresent,
                     GroupChatFileDetail groupChatFileDetail) {
        this.mSenderProfileImage = senderProfileImage;
        this.mMessageContentType = messageContentType;
        this.mMessageDirectionType = messageDirectionType;
        this.mTextMessage = textMessage;
        // Both media arguments are dereferenced, so neither may be null. The photo filename
        // becomes the local media path and the audio filename becomes mAudioMessage, while
        // mRemoteMediaPath, mId, mProfileId and mGroupId stay null.
        this.mLocalMediaPath = mediaUrl.getFilename();
        this.mAudioMessage = audioUrl.getFilename();
        this.mMessageTime = class_id;
        this.mIsLiked = isLiked;
        this.mTotalLikes = likes;
        this.mTotalTargetViewCount = totalTargetViewCount;
        this.mIsFilesObjectPresent  = isFilePresent;
        this.mGroupChatFileDetail = groupChatFileDetail;

    }

    public GroupChat(int messageContentType,
                     String textMessage,
                     Double class_id) {
        // Outgoing-message constructor: sender image is -1, likes and view counts start at zero,
        // the chat is unliked, and sent status keeps its default 0.
        this.mSenderProfileImage = -1;
        this.mMessageContentType = messageContentType;
        this.mTextMessage = textMessage;
        this.mRemoteMediaPath = null;
        this.mMessageTime = class_id;
        this.mIsLiked = NOT_LIKED;
        this.mTotalLikes = 0;
        this.mTotalTargetViewCount = 0;
        this.mTotalViewCount = 0;

        // This is the outgoing constructor
        this.mMessageDirectionType = DIRECTION_TYPE_SENT;
    }

    /**
     * Carries only the id; every other reference field stays null apart from the defaulted profile
     * identifier, picture URL and name.
     */
    public GroupChat(String id) {
        this.mId = id;
    }

    /**
     * Records a group membership only. The Integer member type is unboxed, so passing null throws
     * NullPointerException.
     */
    public GroupChat(String mGroupId, String mProfileId, Integer mMemberType) {
        this.mGroupId = mGroupId;
        this.mProfileId = mProfileId;
        this.memberType = mMemberType;
    }

    /**
     * Full constructor used by both fromJson factories. The Integer content type is unboxed, so a
     * null argument would throw.
     */
    public GroupChat(String id, String mProfileId, String mGroupId, Integer mMessageContentType, String mTextMessage, Double mMessageTime, boolean mIsFilesObjectPresent, GroupChatFileDetail groupChatFileDetail) {
        this.mId = id;
        this.mProfileId = mProfileId;
        this.mGroupId = mGroupId;
        this.mMessageContentType = mMessageContentType;
        this.mTextMessage = mTextMessage;
        this.mMessageTime = mMessageTime;
        this.mIsFilesObjectPresent = mIsFilesObjectPresent;
        this.mGroupChatFileDetail = groupChatFileDetail;

    }

    // THE PARCELABLE CONSTRUCTOR
    protected GroupChat(Parcel in) {
        // Reads values in exactly the order writeToParcel wrote them; adding, dropping or
        // reordering a field on one side only shifts every later read. The BigInteger comes back
        // through Java serialization, and the time through readValue, so a null time survives the
        // trip.
        this.isSpanable = in.readByte() != 0;
        this.mId = in.readString();
        this.mProfilePictureIdentifier = (BigInteger) in.readSerializable();
        this.mSenderProfilePictureUrl = in.readString();
        this.mProfileName = in.readString();
        this.mProfileId = in.readString();
        this.mGroupId = in.readString();
        this.mIsFilesObjectPresent = in.readByte() != 0;
        this.mGroupChatFileDetail = in.readParcelable(GroupChatFileDetail.class.getClassLoader());
        this.mSenderProfileImage = in.readInt();
        this.mMessageContentType = in.readInt();
        this.mMessageDirectionType = in.readInt();
        this.mTextMessage = in.readString();
        this.mLocalMediaPath = in.readString();
        this.mRemoteMediaPath = in.readString();
        this.mAudioMessage = in.readString();
        this.mMessageTime = (Double) in.readValue(Double.class.getClassLoader());
        this.mIsLiked = in.readInt();
        this.mTotalLikes = in.readInt();
        this.mTotalTargetViewCount = in.readInt();
        this.mTotalViewCount = in.readInt();
        this.mSentStatus = in.readInt();
        this.mDownloadProgress = in.readInt();
        this.memberType = in.readInt();
        this.mdownloadStatus = in.readInt();
        this.mIsImageUploaded = in.readInt();
        this.role_type = in.readInt();
        this.mediaState = in.readInt();
    }

    /**
     * =================================================================================
     * PUBLIC STATIC METHODS
     * =================================================================================
     */
    public static GroupChat fromJson(String jsonChat, int roleType, int memberType) {
        // Expects the keys mid, pid, gid, type, body and tim. A missing or mistyped one throws
        // JSONException, which is logged and turned into a null return, so callers must check for
        // null. Role and member type come from the arguments, not from the JSON.
        try {

            JSONObject jsonObject = new JSONObject(jsonChat);
            GroupChatFileDetail detail = null;
            // When "fob" is present the chat gets a parsed file detail and a true files flag; when
            // it is absent the detail stays null and the flag false.
            if(jsonObject.has("fob")){
                detail = GroupChatFileDetail.parseFileDetails(jsonObject.getJSONObject("fob"));
            }
            GroupChat groupChat = new GroupChat(jsonObject.getString("mid"),jsonObject.getString("pid"),
                    jsonObject.getString("gid"), jsonObject.getInt("type"), jsonObject.getString("body"),
                    jsonObject.getDouble("tim"),jsonObject.has("fob"),detail);

            // A missing "pi" falls back to 0.0. The "###" pattern rounds to a whole number with no
            // grouping: 12345.6 formats as "12346", giving BigInteger 12346, and 0.0 gives "0",
            // which is BigInteger.ZERO. A missing "pnam" gives an empty name.
            Double pi = jsonObject.optDouble("pi", 0.0);
            DecimalFormat df = new DecimalFormat("###");
            BigInteger bigInt = new BigInteger(df.format(pi));
            groupChat.setProfilePictureIdentifier(bigInt);
            groupChat.setProfileName(jsonObject.optString("pnam", ""));
            groupChat.setRoleType(roleType);
            groupChat.setMemberType(memberType);
            return groupChat;
        } catch (JSONException e) {
            Log.e(TAG, "error",e);

        }
        return null;
    }

    /**
     * Same parse as the string variant, but for a different message shape. The id, sender and
     * group come from "_id", "from" and "to", member type comes from the optional "mt" (0 when
     * absent), and role type stays 0. Returns null after logging on any JSONException.
     */
    public static GroupChat fromJson(JSONObject jsonObject) {
        try {
            GroupChatFileDetail detail = null;
            if(jsonObject.has("fob")){
                detail = GroupChatFileDetail.parseFileDetails(jsonObject.getJSONObject("fob"));
            }
            GroupChat groupChat = new GroupChat(jsonObject.getString("_id"),jsonObject.getString("from"),
                    jsonObject.getString("to"), jsonObject.getInt("type"), jsonObject.getString("body"),
                    jsonObject.getDouble("tim"),jsonObject.has("fob"),detail);
            groupChat.setMemberType(jsonObject.optInt("mt",0));
            Double pi = jsonObject.optDouble("pi", 0.0);
            DecimalFormat df = new DecimalFormat("###");
            BigInteger bigInt = new BigInteger(df.format(pi));
            groupChat.setProfilePictureIdentifier(bigInt);
            groupChat.setProfileName(jsonObject.optString("pnam", ""));
            // Reads "seens" only when it is present, because getInt would throw on a missing key;
            // without it the view count stays 0.
            if(jsonObject.has("seens"))
                groupChat.setTotalViewCount(jsonObject.getInt("seens"));
            return groupChat;
        } catch (JSONException e) {
            Log.e(TAG, "error",e);

        }
        return null;
    }
    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    /**
     * =================================================================================
     * PUBLIC NON-STATIC METHODS
     * =================================================================================
     */
    public String getFormattedTime() {
        // Formats the stored milliseconds as 12-hour time with an AM/PM marker in the device's
        // default time zone, so 13:05 local time becomes "01:05PM"; the marker text follows the
        // default locale.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mma");
        timeFormatter.setTimeZone(TimeZone.getDefault());

        String formattedTime = "";
        Date msgTime = new Date();
        msgTime.setTime(mMessageTime.longValue());

        formattedTime = timeFormatter.format(msgTime);


        return formattedTime;
    }
    /**
     * Returns a new Date built from the truncated millisecond time, so the caller may change it
     * without affecting the chat.
     */
    public Date getDate(){

        Date date = new Date(mMessageTime.longValue());
        return date;
    }

    /**
     * Produces an abbreviated month, an unpadded day and a four-digit year in the default time
     * zone. The result is upper-cased, so the locale's month abbreviation reads in capitals.
     */
    public String getDateString() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM d, yyyy");
        dateFormatter.setTimeZone(TimeZone.getDefault());
        String formattedDate = dateFormatter.format(new Date(mMessageTime.longValue())).toUpperCase();
        return formattedDate;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public void setProfileId(String profileId) {
        this.mProfileId = profileId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public int getTotalLikes() {
        return mTotalLikes;
    }

    public void setTotalLikes(int likes) {
        this.mTotalLikes = likes;
    }

    public int getTotalTargetViewCount() {
        return mTotalTargetViewCount;
    }

    public void setTotalTargetViewCount(int totalTargetViewCount) {
        this.mTotalTargetViewCount = totalTargetViewCount;
    }
    public int getTotalViewCount() {
        return mTotalViewCount;
    }

    public void setTotalViewCount(int totalViewCount) {
        this.mTotalViewCount = totalViewCount;
    }

    public String getRemoteMediaPath() {
        return mRemoteMediaPath;
    }

    public void setRemoteMediaPath(String mediaUrl) {
        this.mRemoteMediaPath = mediaUrl;
    }

    public int getMessageContentType() {
        return mMessageContentType;
    }

    /**
     * True only for TEXT chats without a file object. Together with doesMessageContainAFile below,
     * it splits TEXT chats by that flag; both return false for every other content type.
     */
    public boolean isMessageContentPurelyText() {
        return (mMessageContentType == CONTENT_TYPE_TEXT) && (!mIsFilesObjectPresent);
    }

    public boolean doesMessageContainAFile() {
        return (mMessageContentType == CONTENT_TYPE_TEXT) && (mIsFilesObjectPresent);
    }



    public void setMessageContentType(int messageContentType) {
        this.mMessageContentType = messageContentType;
    }

    public String getAudioMessage() {
        return mAudioMessage;
    }

    public void setAudioMessage(String audioMessage) {
        this.mAudioMessage = audioMessage;
    }

    public int getMessageDirectionType() {
        return mMessageDirectionType;
    }

    public void setMessageDirectionType(int messageDirectionType) {
        this.mMessageDirectionType = messageDirectionType;
    }

    public String getTextMessage() {
        return mTextMessage;
    }

    public void setTextMessage(String textMessage) {
        this.mTextMessage = textMessage;
    }

    public Double getMessageTime() {
        return mMessageTime;
    }

    public void setMessageTime(Double messageTime) {
        this.mMessageTime = messageTime;
    }

    public int getIsLiked() {
        return mIsLiked;
    }

    public void setIsLiked(int isLiked) {
        this.mIsLiked = isLiked;
    }

    /**
     * Starts from the text body, replaces it with "Audio" or "Image" for those content types, then
     * lets the file details override all of that. For example, an AUDIO chat with a file object of
     * file type 3 returns "Document", while a VIDEO chat without a file object returns its text
     * body.
     */
    public String summarizeMessage() {
        String summary = mTextMessage;

        if (mMessageContentType == CONTENT_TYPE_AUDIO) {
            summary = "Audio";
        } else if (mMessageContentType == CONTENT_TYPE_IMAGE) {
            summary = "Image";
        }
        if(mIsFilesObjectPresent){
            // file type 9 is a video, 10 an event
            if(mGroupChatFileDetail.getFileType().intValue() == 9){
                summary = "Video";
            }else  if(mGroupChatFileDetail.getFileType().intValue() == 10){
                summary = "Event";
            }else {
                summary = "Document";
            }
        }

        return summary;
    }//summarizeMessage

    /**
     * Compares nearly every field, but not mediaState. The file detail is compared by identity, so
     * equal chats must share one detail instance. This chat's mId, mProfileId and mGroupId are
     * dereferenced without null checks, so they must be set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupChat message = (GroupChat) o;

        if (isSpanable != message.isSpanable) return false;
        if (mSenderProfileImage != message.mSenderProfileImage) return false;
        if (mMessageContentType != message.mMessageContentType) return false;
        if (mIsFilesObjectPresent != message.mIsFilesObjectPresent) return false;
        if (mGroupChatFileDetail != message.mGroupChatFileDetail) return false;
        if (mMessageDirectionType != message.mMessageDirectionType) return false;
        if (mIsLiked != message.mIsLiked) return false;
        if (mTotalLikes != message.mTotalLikes) return false;
        if (mTotalTargetViewCount != message.mTotalTargetViewCount) return false;
        if (mTotalViewCount != message.mTotalViewCount) return false;
        if (mSentStatus != message.mSentStatus) return false;
        if (mDownloadProgress != message.mDownloadProgress) return false;
        if (memberType != message.memberType) return false;
        if (mdownloadStatus != message.mdownloadStatus) return false;
        if (mIsImageUploaded != message.mIsImageUploaded) return false;
        if (role_type != message.role_type) return false;
        if (!mId.equals(message.mId)) return false;
        if (mProfilePictureIdentifier != null ? !mProfilePictureIdentifier.equals(message.mProfilePictureIdentifier) : message.mProfilePictureIdentifier != null)
            return false;
        if (mSenderProfilePictureUrl != null ? !mSenderProfilePictureUrl.equals(message.mSenderProfilePictureUrl) : message.mSenderProfilePictureUrl != null)
            return false;
        if (mProfileName != null ? !mProfileName.equals(message.mProfileName) : message.mProfileName != null)
            return false;
        if (!mProfileId.equals(message.mProfileId)) return false;
        if (!mGroupId.equals(message.mGroupId)) return false;
        if (mTextMessage != null ? !mTextMessage.equals(message.mTextMessage) : message.mTextMessage != null)
            return false;
        if (mLocalMediaPath != null ? !mLocalMediaPath.equals(message.mLocalMediaPath) : message.mLocalMediaPath != null)
            return false;
        if (mRemoteMediaPath != null ? !mRemoteMediaPath.equals(message.mRemoteMediaPath) : message.mRemoteMediaPath != null)
            return false;
        if (mAudioMessage != null ? !mAudioMessage.equals(message.mAudioMessage) : message.mAudioMessage != null)
            return false;
        if (mMessageTime != null ? !mMessageTime.equals(message.mMessageTime) : message.mMessageTime != null)
            return false;
        if (mSpannableStringC != null ? !mSpannableStringC.equals(message.mSpannableStringC) : message.mSpannableStringC != null)
            return false;
        if (mSpannableStringL != null ? !mSpannableStringL.equals(message.mSpannableStringL) : message.mSpannableStringL != null)
            return false;
        return mSpannableStringR != null ? mSpannableStringR.equals(message.mSpannableStringR) : message.mSpannableStringR == null;

    }

    /**
     * Uses the usual 31-multiplier fold over the fields equals compares, minus
     * mIsFilesObjectPresent and mediaState, so equal chats hash alike. mId, mProfileId and
     * mGroupId must be non-null. Changing a hashed field while the chat sits in a hash-based
     * collection strands it under its old hash.
     */
    @Override
    public int hashCode() {
        int result = (isSpanable ? 1 : 0);
        result = 31 * result + mId.hashCode();
        result = 31 * result + (mProfilePictureIdentifier != null ? mProfilePictureIdentifier.hashCode() : 0);
        result = 31 * result + (mSenderProfilePictureUrl != null ? mSenderProfilePictureUrl.hashCode() : 0);
        result = 31 * result + (mProfileName != null ? mProfileName.hashCode() : 0);
        result = 31 * result + mProfileId.hashCode();
        result = 31 * result + mGroupId.hashCode();
        result = 31 * result + mSenderProfileImage;
        result = 31 * result + mMessageContentType;
        result = 31 * result + (mGroupChatFileDetail != null ? mGroupChatFileDetail.hashCode() : 0);
        result = 31 * result + mMessageDirectionType;
        result = 31 * result + (mTextMessage != null ? mTextMessage.hashCode() : 0);
        result = 31 * result + (mLocalMediaPath != null ? mLocalMediaPath.hashCode() : 0);
        result = 31 * result + (mRemoteMediaPath != null ? mRemoteMediaPath.hashCode() : 0);
        result = 31 * result + (mAudioMessage != null ? mAudioMessage.hashCode() : 0);
        result = 31 * result + (mMessageTime != null ? mMessageTime.hashCode() : 0);
        result = 31 * result + mIsLiked;
        result = 31 * result + mTotalLikes;
        result = 31 * result + mTotalTargetViewCount;
        result = 31 * result + mTotalViewCount;
        result = 31 * result + (mSpannableStringC != null ? mSpannableStringC.hashCode() : 0);
        result = 31 * result + (mSpannableStringL != null ? mSpannableStringL.hashCode() : 0);
        result = 31 * result + (mSpannableStringR != null ? mSpannableStringR.hashCode() : 0);
        result = 31 * result + mSentStatus;
        result = 31 * result + mDownloadProgress;
        result = 31 * result + memberType;
        result = 31 * result + mdownloadStatus;
        result = 31 * result + mIsImageUploaded;
        result = 31 * result + role_type;
        return result;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, and leaves out the
     * three spannable strings. writeParcelable and writeValue both accept null, so a missing file
     * detail or time is carried through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSpanable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mId);
        dest.writeSerializable(this.mProfilePictureIdentifier);
        dest.writeString(this.mSenderProfilePictureUrl);
        dest.writeString(this.mProfileName);
        dest.writeString(this.mProfileId);
        dest.writeString(this.mGroupId);
        dest.writeByte(this.mIsFilesObjectPresent ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mGroupChatFileDetail, flags);
        dest.writeInt(this.mSenderProfileImage);
        dest.writeInt(this.mMessageContentType);
        dest.writeInt(this.mMessageDirectionType);
        dest.writeString(this.mTextMessage);
        dest.writeString(this.mLocalMediaPath);
        dest.writeString(this.mRemoteMediaPath);
        dest.writeString(this.mAudioMessage);
        dest.writeValue(this.mMessageTime);
        dest.writeInt(this.mIsLiked);
        dest.writeInt(this.mTotalLikes);
        dest.writeInt(this.mTotalTargetViewCount);
        dest.writeInt(this.mTotalViewCount);
        dest.writeInt(this.mSentStatus);
        dest.writeInt(this.mDownloadProgress);
        dest.writeInt(this.memberType);
        dest.writeInt(this.mdownloadStatus);
        dest.writeInt(this.mIsImageUploaded);
        dest.writeInt(this.role_type);
        dest.writeInt(this.mediaState);
    }
}//GroupChat

/*
 * Holds one group's name, image, member count, id and code as plain strings, set once in the
 * constructor and read back through getters; the member count is never parsed into a number.
 */
package com.jalvaro.model;

public class SearchHomePageGroupsBlockGroup {

    private String mGroupName;
    private String mTotalGroupMember;
    private String mGroupImg;
    private String mGroupId;
    private String mGroupCode;

    /**
     * Parameter order is name, image, member count, id, code, which differs from the field order.
     * Positional callers must pass the image before the member count.
     */
    public SearchHomePageGroupsBlockGroup(String groupName, String groupImg, String totalGroupMember,String groupId,String groupCode) {

        mTotalGroupMember = totalGroupMember;
        mGroupName = groupName;
        mGroupImg = groupImg;
        mGroupId = groupId;
        mGroupCode = groupCode;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getTotalGroupMember() {
        return mTotalGroupMember;
    }

    public String getGroupImg() {
        return mGroupImg;
    }

    public String getGroupCode() {
        return mGroupCode;
    }
    public String getGroupId() {
        return mGroupId;
    }
}

/*
 * Holds one member's display and profile details as a mutable bean whose identity rests on the
 * profile id alone. equals, hashCode and compareTo all read only mProfileId, so two members with
 * the same id are equal, hash alike and sort side by side whatever their names, schools or
 * pictures.
 */
package com.jalvaro.model;

 public class Member implements Comparable<Member>{

     /**
      * Package-private and starts as the empty string, so a member built by the constructor
      * reports "" rather than null until setPhoneNumber is called.
      */
     String mPhoneNumber = "";
     private String mName;

     private String mSchoolName;

    private int mProfileType;
    private int mMembershipType;

    private int mAvatar;

    private String mSecondaryName;
    private String mProfilePic;
    private String mProfileId;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneaNum) {
        this.mPhoneNumber = phoneaNum;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String mProfilePic) {
        this.mProfilePic = mProfilePic;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public void setProfileId(String profileID) {
        this.mProfileId = profileID;
    }

    public String getSecondaryName() {
        return mSecondaryName;
    }

    public void setSecondaryName(String mSecondaryName) {
        this.mSecondaryName = mSecondaryName;
    }

    public int getProfileType() {
        return mProfileType;
    }

    public void setProfileType(int mProfileType) {
        this.mProfileType = mProfileType;
    }

    public int getMembershipType() {
        return mMembershipType;
    }

    public void setMembershipType(int mMembershipType) {
        this.mMembershipType = mMembershipType;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public void setSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
    }

    public int getAvatar() {
        return mAvatar;
    }

    public void setAvatar(int mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

     /**
      * Leaves the phone number at "", the secondary name null and the profile type 0.
      */
     public Member(String name, String schoolName, int avatar, int membershipType, String profId, String profilePic){
         mName = name;
         mAvatar = avatar;
         mSchoolName = schoolName;
         mMembershipType = membershipType;
         mProfileId = profId;
         mProfilePic = profilePic;
     }

    /**
     * Null or any non-Member is unequal; otherwise only profile ids are compared, so a member
     * renamed through setName still equals its old copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof Member)) return false;
        Member m2 = (Member) obj;
        return mProfileId.equals(m2.mProfileId);
    }

    /**
     * Hashes the same single field that equals compares, keeping hash-based collections consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return mProfileId.hashCode();
    }

    /**
     * String.compareTo orders by character code, so "A10" sorts before "A9".
     */
    @Override
    public int compareTo(Member otherMember) {
        return this.getProfileId().compareTo(otherMember.getProfileId());
    }
}

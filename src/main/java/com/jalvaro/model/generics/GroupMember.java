package com.jalvaro.model.generics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A profile's membership of a group as the server sends it (the "GroupMember" object of the
 * join and share replies): group id, profile id, member type (1 admin, 2 member, 3 banned,
 * 4 deleted), when it joined and, for a paid group, when the subscription ends (-1 when none).
 */
public class GroupMember implements Parcelable {
    private String gid;
    private String pid;
    private int type;
    private long tim;
    private long sub_ed = -1;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTim() {
        return tim;
    }

    public void setTim(long tim) {
        this.tim = tim;
    }

    public long getSub_ed() {
        return sub_ed;
    }

    public void setSub_ed(long sub_ed) {
        this.sub_ed = sub_ed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeString(this.pid);
        dest.writeInt(this.type);
        dest.writeLong(this.tim);
        dest.writeLong(this.sub_ed);
    }

    public GroupMember() {
    }

    protected GroupMember(Parcel in) {
        this.gid = in.readString();
        this.pid = in.readString();
        this.type = in.readInt();
        this.tim = in.readLong();
        this.sub_ed = in.readLong();
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}

package com.jalvaro.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The chapters of a video plugin (userchapter/g_uchp), each with the user's status: 1 pending,
 * 2 started, 3 done. Cached in SnappyDB per plugin and group, with the plugin id it belongs to.
 */
public class Tutorials {

    @SerializedName("success") private boolean success;
    @SerializedName("data") private DataEntity data;
    private String pluginId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public static class DataEntity {
        @SerializedName("items") private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public static class ItemsEntity implements Parcelable {
            @SerializedName("chp") private ChapterEntity chapter;
            @SerializedName("st") private int st;

            public ItemsEntity() {
            }

            protected ItemsEntity(Parcel in) {
                chapter = in.readParcelable(ChapterEntity.class.getClassLoader());
                st = in.readInt();
            }

            public static final Creator<ItemsEntity> CREATOR = new Creator<ItemsEntity>() {
                @Override
                public ItemsEntity createFromParcel(Parcel in) {
                    return new ItemsEntity(in);
                }

                @Override
                public ItemsEntity[] newArray(int size) {
                    return new ItemsEntity[size];
                }
            };

            public ChapterEntity getChapter() {
                return chapter;
            }

            public void setChapter(ChapterEntity chapter) {
                this.chapter = chapter;
            }

            public int getSt() {
                return st;
            }

            public void setSt(int st) {
                this.st = st;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(chapter, flags);
                dest.writeInt(st);
            }
        }
    }
}

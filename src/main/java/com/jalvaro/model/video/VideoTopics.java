package com.jalvaro.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The topics of one video chapter (userchaptertopic/g_tpc), each with the user's status: 1 pending,
 * 2 started, 3 done. A topic also travels alone in shares and notifications.
 */
public class VideoTopics {

    @SerializedName("success") @Expose private boolean success;
    @SerializedName("data") @Expose private DataEntity data;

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

    public static class DataEntity {
        @SerializedName("topics") @Expose private ArrayList<TopicsEntity> topics;

        public ArrayList<TopicsEntity> getTopics() {
            return topics;
        }

        public void setTopics(ArrayList<TopicsEntity> topics) {
            this.topics = topics;
        }

        public static class TopicsEntity implements Parcelable {
            @SerializedName("tpc") @Expose private TopicsDataEntity tpc;
            @SerializedName("st") @Expose private int st;

            public TopicsEntity() {
            }

            protected TopicsEntity(Parcel in) {
                tpc = in.readParcelable(TopicsDataEntity.class.getClassLoader());
                st = in.readInt();
            }

            public static final Creator<TopicsEntity> CREATOR = new Creator<TopicsEntity>() {
                @Override
                public TopicsEntity createFromParcel(Parcel in) {
                    return new TopicsEntity(in);
                }

                @Override
                public TopicsEntity[] newArray(int size) {
                    return new TopicsEntity[size];
                }
            };

            public TopicsDataEntity getTpc() {
                return tpc;
            }

            public void setTpc(TopicsDataEntity tpc) {
                this.tpc = tpc;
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
                dest.writeParcelable(tpc, flags);
                dest.writeInt(st);
            }

            public static class TopicsDataEntity implements Parcelable {
                @SerializedName("_id") @Expose private String id;
                @SerializedName("nm") @Expose private String name;
                @SerializedName("desc") @Expose private String desc;
                @SerializedName("v_url") @Expose private String videoUrl;
                @SerializedName("p_url") @Expose private String pdfUrl;
                @SerializedName("cpt_id") @Expose private String chapId;
                @SerializedName("cpt_nm") @Expose private String topicName;

                public TopicsDataEntity() {
                }

                protected TopicsDataEntity(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    desc = in.readString();
                    videoUrl = in.readString();
                    pdfUrl = in.readString();
                    chapId = in.readString();
                    topicName = in.readString();
                }

                public static final Creator<TopicsDataEntity> CREATOR = new Creator<TopicsDataEntity>() {
                    @Override
                    public TopicsDataEntity createFromParcel(Parcel in) {
                        return new TopicsDataEntity(in);
                    }

                    @Override
                    public TopicsDataEntity[] newArray(int size) {
                        return new TopicsDataEntity[size];
                    }
                };

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getPdfUrl() {
                    return pdfUrl;
                }

                public void setPdfUrl(String pdfUrl) {
                    this.pdfUrl = pdfUrl;
                }

                public String getChapId() {
                    return chapId;
                }

                public void setChapId(String chapId) {
                    this.chapId = chapId;
                }

                /** The name of the chapter that the topic belongs to. */
                public String getTopicName() {
                    return topicName;
                }

                public void setTopicName(String topicName) {
                    this.topicName = topicName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(desc);
                    dest.writeString(videoUrl);
                    dest.writeString(pdfUrl);
                    dest.writeString(chapId);
                    dest.writeString(topicName);
                }
            }
        }
    }
}

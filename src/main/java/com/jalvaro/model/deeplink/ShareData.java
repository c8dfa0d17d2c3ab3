/*
 * Carries a shared item as a type code plus either a video topic or a quiz test, depending on
 * which constructor is used. Gson serialises the exposed fields, with dataType under the key
 * "dtype". As a Parcelable the same object can also travel between Android components.
 */
package com.jalvaro.model.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoTopics;

public class ShareData implements Parcelable {

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
    @Expose
    @SerializedName("dtype")
    private int dataType;
    @Expose
    private VideoTopics.DataEntity.TopicsEntity video;
    @Expose
    private QuizTest.TestDataEntity.TestsEntity quiz;

    public ShareData(int dataType, VideoTopics.DataEntity.TopicsEntity video) {
        this.dataType = dataType;
        this.video = video;
    }

    public ShareData(int dataType, QuizTest.TestDataEntity.TestsEntity quiz) {
        this.dataType = dataType;
        this.quiz = quiz;
    }

    public QuizTest.TestDataEntity.TestsEntity getQuiz() {
        return quiz;
    }

    public int getDataType() {
        return dataType;
    }

    public VideoTopics.DataEntity.TopicsEntity getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.quiz, flags);
    }

    protected ShareData(Parcel in) {
        this.dataType = in.readInt();
        this.video = in.readParcelable(VideoTopics.DataEntity.TopicsEntity.class.getClassLoader());
        this.quiz = in.readParcelable(QuizTest.TestDataEntity.TestsEntity.class.getClassLoader());
    }
}

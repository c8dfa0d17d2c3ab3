/*
 * Groups a list of Cuetime entries with a list of Que, both filled from the JSON keys "cuetime"
 * and "ques". The parcel holds the two typed lists in a fixed order, cuetime then ques. The Parcel
 * constructor rebuilds them with each element type's CREATOR, so the lists must stay in that order
 * on both sides. Both lists are null until Gson, a setter or the parcel fills them.
 */
package com.jalvaro.model.ivqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Ivqs implements Parcelable,Serializable
{

    @SerializedName("cuetime")
    @Expose
    private List<Cuetime> cuetime = null;
    @SerializedName("ques")
    @Expose
    private List<Que> ques = null;

    public Ivqs() {
    }

    public List<Cuetime> getCuetime() {
        return cuetime;
    }

    public void setCuetime(List<Cuetime> cuetime) {
        this.cuetime = cuetime;
    }

    public List<Que> getQues() {
        return ques;
    }

    public void setQues(List<Que> ques) {
        this.ques = ques;
    }


    public static final Creator<Ivqs> CREATOR = new Creator<Ivqs>() {
        @Override
        public Ivqs createFromParcel(Parcel in) {
            return new Ivqs(in);
        }

        @Override
        public Ivqs[] newArray(int size) {
            return new Ivqs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList then
        // returns null. Because of that, null lists survive the round trip as null rather than as
        // empty lists.
        dest.writeTypedList(cuetime);
        dest.writeTypedList(ques);
    }

    protected Ivqs(Parcel in) {
        // Returns a new ArrayList for each list read back, so the instance does not share list
        // objects with the one that was written.
        cuetime = in.createTypedArrayList(Cuetime.CREATOR);
        ques = in.createTypedArrayList(Que.CREATOR);
    }
}

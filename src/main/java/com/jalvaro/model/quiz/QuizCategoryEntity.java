/*
 * A Gson-mapped quiz category with an id, a name, a "tim" value and three counters, plus a
 * caller-set pluginId. The category is Parcelable, so it can be rebuilt from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order. equals and
 * hashCode compare the JSON-backed fields only.
 */
package com.jalvaro.model.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuizCategoryEntity
    implements Parcelable {

  /**
   * The Android framework calls CREATOR to rebuild instances; createFromParcel hands the Parcel to
   * the protected constructor, which reads the fields in the order they were written.
   */
  public static final Creator<QuizCategoryEntity> CREATOR =
      new Creator<QuizCategoryEntity>() {
        @Override
        public QuizCategoryEntity createFromParcel(Parcel source) {
          return new QuizCategoryEntity(source);
        }

        @Override
        public QuizCategoryEntity[] newArray(int size) {
          return new QuizCategoryEntity[size];
        }
      };

  @SerializedName("_id") String id;
  @SerializedName("name") String name;
  @SerializedName("tim") long time;
  @SerializedName("total_submits") int totalSubmits;
  @SerializedName("total_attempts") int totalAttempts;
  @SerializedName("total_num_tests") int totalNumTests;
  /**
   * The only field without a SerializedName annotation; it is filled through setPluginId. It is
   * parceled last but is left out of equals and hashCode.
   */
  public String pluginId;

  public String getPluginId() {
    return pluginId;
  }

  public void setPluginId(String pluginId) {
    this.pluginId = pluginId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setTotalSubmits(int totalSubmits) {
    this.totalSubmits = totalSubmits;
  }

  public void setTotalAttempts(int totalAttempts) {
    this.totalAttempts = totalAttempts;
  }

  public void setTotalNumTests(int totalNumTests) {
    this.totalNumTests = totalNumTests;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public long getTime() {
    return time;
  }

  public int getTotalSubmits() {
    return totalSubmits;
  }

  public int getTotalAttempts() {
    return totalAttempts;
  }

  public int getTotalNumTests() {
    return totalNumTests;
  }

  public QuizCategoryEntity() {
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes id, name, time, the three counters and pluginId in that order; the Parcel constructor
   * reads in the same order, so reordering or adding a field on one side only would shift every
   * later value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeLong(this.time);
    dest.writeInt(this.totalSubmits);
    dest.writeInt(this.totalAttempts);
    dest.writeInt(this.totalNumTests);
    dest.writeString(this.pluginId);
  }

  /**
   * Reads back exactly what writeToParcel wrote: strings via readString, time as a long, counters
   * as ints.
   */
  protected QuizCategoryEntity(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.time = in.readLong();
    this.totalSubmits = in.readInt();
    this.totalAttempts = in.readInt();
    this.totalNumTests = in.readInt();
    this.pluginId = in.readString();
  }

  /**
   * Two categories are equal only when they share the same class and match on time, all three
   * counters, id and name; name may be null on both sides.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    QuizCategoryEntity that = (QuizCategoryEntity) o;

    if (getTime() != that.getTime()) return false;
    if (getTotalSubmits() != that.getTotalSubmits()) return false;
    if (getTotalAttempts() != that.getTotalAttempts()) return false;
    if (getTotalNumTests() != that.getTotalNumTests()) return false;
    if (!getId().equals(that.getId())) return false;
    return getName() != null ? getName().equals(that.getName()) : that.getName() == null;
  }

  /**
   * Combines the same fields as equals with the usual multiply-by-31 chain, so equal objects give
   * equal hashes.
   */
  @Override public int hashCode() {
    int result = getId().hashCode();
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    // Folds the 64-bit time into an int by XOR-ing its high and low halves; for time = 2^32 + 5
    // this gives 1 ^ 5 = 4.
    result = 31 * result + (int) (getTime() ^ (getTime() >>> 32));
    result = 31 * result + getTotalSubmits();
    result = 31 * result + getTotalAttempts();
    result = 31 * result + getTotalNumTests();
    return result;
  }
}

/*
 * A Gson-mapped response shape: a success flag plus a data object holding a "tim" value, two
 * String-keyed maps, done and total counts, an admin flag and a list of tests. Each test is a
 * TestsEntity, which is also Parcelable so that a single test can travel through a Parcel.
 * Parceling carries a caller-attached CourseQuiz as well as the JSON fields. The nested types only
 * hold values; they have no behaviour beyond getters, setters and parceling.
 */
package com.jalvaro.model.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.course.CourseQuiz;

import java.util.HashMap;
import java.util.List;

/**
 * Not Parcelable itself; only the nested TestsEntity can be written to a Parcel.
 */
public class QuizTest {

  @SerializedName("success") private boolean success;
  /**
   * Stays null when the JSON has no "data" key, so callers should check it before calling
   * getData().getTests().
   */
  @SerializedName("data") private TestDataEntity data;

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setData(TestDataEntity data) {
    this.data = data;
  }

  public boolean getSuccess() {
    return success;
  }

  public TestDataEntity getData() {
    return data;
  }

  /**
   * Payload of the response. Its fields are filled by Gson through the SerializedName keys or by
   * the setters below.
   */
  public static class TestDataEntity {
    @SerializedName("tim") private long tim;
    /**
     * Declared as a concrete HashMap keyed by String with Float values; null when "atests" is
     * missing from the JSON.
     */
    @SerializedName("atests") private HashMap<String, Float> atests;
    /**
     * Same key type as atests but with Boolean values; also null when its key is absent.
     */
    @SerializedName("altests") private HashMap<String, Boolean> altests;
    @SerializedName("done") private int done;
    @SerializedName("total") private int total;
    @SerializedName("is_admin") private boolean isAdmin;
    /**
     * May be null or empty; nothing here checks it against done or total.
     */
    @SerializedName("tests") private List<TestsEntity> tests;

    public void setTim(long tim) {
      this.tim = tim;
    }

    public void setAtests(HashMap<String, Float> atests) {
      this.atests = atests;
    }

    public HashMap<String, Boolean> getAltests() {
      return altests;
    }

    public void setAltests(HashMap<String, Boolean> altests) {
      this.altests = altests;
    }

    public void setDone(int done) {
      this.done = done;
    }

    public void setTotal(int total) {
      this.total = total;
    }

    public void setIsAdmin(boolean isAdmin) {
      this.isAdmin = isAdmin;
    }

    public void setTests(List<TestsEntity> tests) {
      this.tests = tests;
    }

    public long getTim() {
      return tim;
    }

    public HashMap<String, Float> getAtests() {
      return atests;
    }

    public int getDone() {
      return done;
    }

    public int getTotal() {
      return total;
    }

    public boolean getIsAdmin() {
      return isAdmin;
    }

    public List<TestsEntity> getTests() {
      return tests;
    }

    /**
     * One test entry. Its JSON fields map through SerializedName, and courseQuiz is attached
     * afterwards by a caller. Every field, including courseQuiz, is written in writeToParcel and
     * read back by the protected constructor in the same order.
     */
    public static class TestsEntity
        implements Parcelable {
      @SerializedName("_id") private String id;

      @SerializedName("name") private String name;
      @SerializedName("catg_id") private String catgId;
      @SerializedName("desc") private String desc;
      @SerializedName("max_tim") private long maxTim;
      @SerializedName("tim") private long tim;
      @SerializedName("stim") private long stim;
      /**
       * Stored as a float; both setNegm overloads write to this one field.
       */
      @SerializedName("negm") private float negm;
      @SerializedName("num_ques") private int numQues;
      @SerializedName("submits_all_correct") private int submitsAllCorrect;
      /**
       * The Java name differs from its JSON key "ineg"; its accessors are setNegativeMarks and
       * isNegativeMarks.
       */
      @SerializedName("ineg") private boolean isNegativeMarks;
      @SerializedName("total_submits") private int totalSubmits;
      @SerializedName("total_attempts") private int totalAttempts;
      @SerializedName("publ") private boolean publ;
      @SerializedName("ml_at") private boolean mlAt;
      @SerializedName("timed") private boolean timed;
      @SerializedName("ssol") private boolean ssol;
      @SerializedName("model") private int model;
      @SerializedName("type") private int type;
      @SerializedName("level") private int level;
      @SerializedName("catn") private String categoryName;
      /**
       * Has no SerializedName annotation, so it is expected to be set through setCourseQuiz; it is
       * still parceled, right after desc.
       */
      private CourseQuiz courseQuiz;

      public String getCategoryName() {
        return categoryName;
      }

      public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
      }

      public void setNegm(float negm) {
        this.negm = negm;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setCatgId(String catgId) {
        this.catgId = catgId;
      }

      public void setDesc(String desc) {
        this.desc = desc;
      }

      /**
       * An int overload of setMaxTim that widens to long; for example 90 is stored as 90L, the
       * same as calling the long overload below.
       */
      public void setMaxTim(int maxTim) {
        this.maxTim = maxTim;
      }

      public void setTim(long tim) {
        this.tim = tim;
      }

      public void setStim(long stim) {
        this.stim = stim;
      }

      /**
       * An int overload that widens to float, so 1 is stored as 1.0f; a caller passing a float
       * literal picks the float overload above.
       */
      public void setNegm(int negm) {
        this.negm = negm;
      }

      public void setNumQues(int numQues) {
        this.numQues = numQues;
      }

      public void setSubmitsAllCorrect(int submitsAllCorrect) {
        this.submitsAllCorrect = submitsAllCorrect;
      }

      public void setNegativeMarks(boolean isNegativeMarks) {
        this.isNegativeMarks = isNegativeMarks;
      }

      public void setTotalSubmits(int totalSubmits) {
        this.totalSubmits = totalSubmits;
      }

      public void setTotalAttempts(int totalAttempts) {
        this.totalAttempts = totalAttempts;
      }

      public void setPubl(boolean publ) {
        this.publ = publ;
      }

      public void setMaxTim(long maxTim) {
        this.maxTim = maxTim;
      }

      /**
       * isPubl/getPubl, isMlAt/getMlAt, isTimed/getTimed and isSsol/getSsol are pairs that each
       * return the same field.
       */
      public boolean isNegativeMarks() {
        return isNegativeMarks;
      }

      public boolean isPubl() {
        return publ;
      }

      public boolean isMlAt() {
        return mlAt;
      }

      public boolean isTimed() {
        return timed;
      }

      public boolean isSsol() {
        return ssol;
      }

      public void setMlAt(boolean mlAt) {
        this.mlAt = mlAt;
      }

      public void setTimed(boolean timed) {
        this.timed = timed;
      }

      public void setSsol(boolean ssol) {
        this.ssol = ssol;
      }

      public void setModel(int model) {
        this.model = model;
      }

      public void setType(int type) {
        this.type = type;
      }

      public void setLevel(int level) {
        this.level = level;
      }

      public String getId() {
        return id;
      }

      public String getName() {
        return name;
      }

      public String getCatgId() {
        return catgId;
      }

      public String getDesc() {
        return desc;
      }

      public long getMaxTim() {
        return maxTim;
      }

      public long getTim() {
        return tim;
      }

      public long getStim() {
        return stim;
      }

      public float getNegm() {
        return negm;
      }

      public int getNumQues() {
        return numQues;
      }

      public int getSubmitsAllCorrect() {
        return submitsAllCorrect;
      }

      public int getTotalSubmits() {
        return totalSubmits;
      }

      public int getTotalAttempts() {
        return totalAttempts;
      }

      public boolean getPubl() {
        return publ;
      }

      public boolean getMlAt() {
        return mlAt;
      }

      public boolean getTimed() {
        return timed;
      }

      public boolean getSsol() {
        return ssol;
      }

      public int getModel() {
        return model;
      }

      public int getType() {
        return type;
      }

      public int getLevel() {
        return level;
      }

      public CourseQuiz getCourseQuiz() {
        return courseQuiz;
      }

      public void setCourseQuiz(CourseQuiz courseQuiz) {
        this.courseQuiz = courseQuiz;
      }

      public TestsEntity() {
      }

      /**
       * Returns 0; no field is a file descriptor.
       */
      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.catgId);
        dest.writeString(this.desc);
        // writeParcelable records the object's class name before its contents; a null courseQuiz
        // is written as a null marker and comes back as null.
        dest.writeParcelable(this.courseQuiz, flags);
        dest.writeLong(this.maxTim);
        dest.writeLong(this.tim);
        dest.writeLong(this.stim);
        dest.writeFloat(this.negm);
        dest.writeInt(this.numQues);
        dest.writeInt(this.submitsAllCorrect);
        dest.writeInt(this.totalSubmits);
        dest.writeInt(this.totalAttempts);
        // Parcel has no boolean write here, so each flag becomes one byte: 1 for true and 0 for
        // false.
        dest.writeByte(isNegativeMarks ? (byte) 1 : (byte) 0);
        dest.writeByte(publ ? (byte) 1 : (byte) 0);
        dest.writeByte(mlAt ? (byte) 1 : (byte) 0);
        dest.writeByte(timed ? (byte) 1 : (byte) 0);
        dest.writeByte(ssol ? (byte) 1 : (byte) 0);
        dest.writeInt(this.model);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
        dest.writeString(this.categoryName);
      }

      /**
       * Mirrors writeToParcel step for step; any mismatch in count or type would misalign every
       * field after it.
       */
      protected TestsEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.catgId = in.readString();
        this.desc = in.readString();
        // CourseQuiz's class loader is passed so that the class name written by writeParcelable
        // can be resolved when the object is rebuilt.
        this.courseQuiz = in.readParcelable(CourseQuiz.class.getClassLoader());
        this.maxTim = in.readLong();
        this.tim = in.readLong();
        this.stim = in.readLong();
        this.negm = in.readFloat();
        this.numQues = in.readInt();
        this.submitsAllCorrect = in.readInt();
        this.totalSubmits = in.readInt();
        this.totalAttempts = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1/0 written above.
        this.isNegativeMarks = in.readByte() != 0;
        this.publ = in.readByte() != 0;
        this.mlAt = in.readByte() != 0;
        this.timed = in.readByte() != 0;
        this.ssol = in.readByte() != 0;
        this.model = in.readInt();
        this.type = in.readInt();
        this.level = in.readInt();
        this.categoryName = in.readString();
      }

      /**
       * createFromParcel delegates to the protected constructor; newArray only allocates an empty
       * typed array.
       */
      public static final Creator<TestsEntity> CREATOR = new Creator<TestsEntity>() {
        @Override
        public TestsEntity createFromParcel(Parcel source) {
          return new TestsEntity(source);
        }

        @Override
        public TestsEntity[] newArray(int size) {
          return new TestsEntity[size];
        }
      };
    }
  }
}

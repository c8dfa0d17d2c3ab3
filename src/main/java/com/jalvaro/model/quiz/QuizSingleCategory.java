package com.jalvaro.model.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * The quiz host's answer to adding a chapter (category): the category it created.
 */
public class QuizSingleCategory {

  @SerializedName("success") private boolean success;
  @SerializedName("data") private DataEntity data;

  public boolean getSuccess() {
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
    @SerializedName("category") private CategoryEntity category;

    public CategoryEntity getCategory() {
      return category;
    }

    public void setCategory(CategoryEntity category) {
      this.category = category;
    }

    public static class CategoryEntity {
      @SerializedName("_id") private String id;
      @SerializedName("name") private String name;
      @SerializedName("desc") private String desc;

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
    }
  }
}

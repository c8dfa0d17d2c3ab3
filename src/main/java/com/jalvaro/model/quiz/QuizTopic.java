/*
 * A Gson-mapped wrapper with a success flag and a data object that holds a "tim" value, an admin
 * flag and the list of QuizCategoryEntity items. A pluginId set by the caller rides alongside the
 * parsed data.
 */
package com.jalvaro.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizTopic {

  @SerializedName("success") private boolean success;
  /**
   * Has no SerializedName annotation and is set through setPluginId, separately from the
   * category-level pluginId fields.
   */
  private String pluginId;

  public String getPluginId() {
    return pluginId;
  }

  public void setPluginId(String pluginId) {
    this.pluginId = pluginId;
  }

  /**
   * Bound to the JSON key "data" but exposed through setQuiz and getQuiz; null when the key is
   * absent.
   */
  @SerializedName("data") private QuizEntity data;

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setQuiz(QuizEntity data) {
    this.data = data;
  }

  public boolean getSuccess() {
    return success;
  }

  public QuizEntity getQuiz() {
    return data;
  }

  public static class QuizEntity {
    @SerializedName("tim") private long time;
    @SerializedName("is_admin") private boolean isAdmin;
    /**
     * Stays null if "categories" is missing; each element is a QuizCategoryEntity parsed by the
     * same Gson mapping.
     */
    @SerializedName("categories") private List<QuizCategoryEntity> categories;

    public void setTime(long time) {
      this.time = time;
    }

    public void setIsAdmin(boolean isAdmin) {
      this.isAdmin = isAdmin;
    }

    public void setCategories(List<QuizCategoryEntity> categories) {
      this.categories = categories;
    }

    public long getTime() {
      return time;
    }

    public boolean getIsAdmin() {
      return isAdmin;
    }

    public List<QuizCategoryEntity> getCategories() {
      return categories;
    }
  }
}

/*
 * Holds four course lists that callers fill through the setters. No field carries a JSON key
 * annotation, and nothing here builds, filters or sorts the lists.
 */
package com.jalvaro.model.mycourses;

import java.util.List;

public class SortedMyCourseData {

  /**
   * Fields are package-private with no initializer, so they start null. Classes in this package
   * can also read or write them directly, without the accessors.
   */
  List<ComboCourse> comboCourse;
  /**
   * Holds Course_ elements, while the two lists below hold Course.
   */
  List<Course_> resumeCourselist;
  List<Course>comboCourselist;
  List<Course>individualCourselist;

  public List<Course_> getResumeCourselist() {
    return resumeCourselist;
  }

  public void setResumeCourselist(List<Course_> resumeCourselist) {
    this.resumeCourselist = resumeCourselist;
  }

  public List<ComboCourse> getComboCourse() {
    return comboCourse;
  }

  public void setComboCourse(List<ComboCourse> comboCourse) {
    this.comboCourse = comboCourse;
  }

  public List<Course> getComboCourselist() {
    return comboCourselist;
  }

  public void setComboCourselist(List<Course> comboCourselist) {
    this.comboCourselist = comboCourselist;
  }

  public List<Course> getIndividualCourselist() {
    return individualCourselist;
  }

  public void setIndividualCourselist(List<Course> individualCourselist) {
    this.individualCourselist = individualCourselist;
  }
}

/*
 * Groups lists of strings under fourteen fixed, hyphenated JSON keys, one field per key, so Gson
 * can fill each list from the property with the same name. Hyphens are not allowed in Java
 * identifiers, which is why every field carries @SerializedName with the exact key while the field
 * uses a camel-case form. Gson's reflective reading skips a payload key that matches none of these
 * fields, so supporting a new group means adding a field with its annotation and accessors.
 * Nothing here ties the strings to Course objects or to the courses map in Data.
 */
package com.jalvaro.model.ExploreNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoursesByFOSlug implements Serializable {

    /**
     * Like every list field here, this starts null and stays null when its key is absent. Callers
     * must check for null before iterating rather than expect an empty list.
     */
    @SerializedName("curriculum-learning")
    @Expose
    private List<String> curriculumLearning = null;
    @SerializedName("professional-courses")
    @Expose
    private List<String> professionalCourses = null;
    @SerializedName("programming")
    @Expose
    private List<String> programming = null;
    @SerializedName("app-and-web-development")
    @Expose
    private List<String> appAndWebDevelopment = null;
    @SerializedName("emerging-technologies")
    @Expose
    private List<String> emergingTechnologies = null;
    @SerializedName("machine-learning-and-ai")
    @Expose
    private List<String> machineLearningAndAi = null;
    @SerializedName("design-and-simulation")
    @Expose
    private List<String> designAndSimulation = null;
    @SerializedName("combos")
    @Expose
    private List<String> combos = null;
    @SerializedName("data-science")
    @Expose
    private List<String> dataScience = null;
    @SerializedName("electronics")
    @Expose
    private List<String> electronics = null;
    @SerializedName("test-preparation")
    @Expose
    private List<String> testPreparation = null;
    @SerializedName("marketing-and-management")
    @Expose
    private List<String> marketingAndManagement = null;
    @SerializedName("software-testing")
    @Expose
    private List<String> softwareTesting = null;
    /**
     * For example, a payload holding only "free-courses": ["a","b"] gives getFreeCourses() a
     * two-element list, while all thirteen other getters return null.
     */
    @SerializedName("free-courses")
    @Expose
    private List<String> freeCourses = null;

    /**
     * Getters return the list Gson created, not a copy; setters replace the reference and accept
     * null.
     */
    public List<String> getCurriculumLearning() {
        return curriculumLearning;
    }

    public void setCurriculumLearning(List<String> curriculumLearning) {
        this.curriculumLearning = curriculumLearning;
    }

    public List<String> getProfessionalCourses() {
        return professionalCourses;
    }

    public void setProfessionalCourses(List<String> professionalCourses) {
        this.professionalCourses = professionalCourses;
    }

    public List<String> getProgramming() {
        return programming;
    }

    public void setProgramming(List<String> programming) {
        this.programming = programming;
    }

    public List<String> getAppAndWebDevelopment() {
        return appAndWebDevelopment;
    }

    public void setAppAndWebDevelopment(List<String> appAndWebDevelopment) {
        this.appAndWebDevelopment = appAndWebDevelopment;
    }

    public List<String> getEmergingTechnologies() {
        return emergingTechnologies;
    }

    public void setEmergingTechnologies(List<String> emergingTechnologies) {
        this.emergingTechnologies = emergingTechnologies;
    }

    public List<String> getMachineLearningAndAi() {
        return machineLearningAndAi;
    }

    public void setMachineLearningAndAi(List<String> machineLearningAndAi) {
        this.machineLearningAndAi = machineLearningAndAi;
    }

    public List<String> getDesignAndSimulation() {
        return designAndSimulation;
    }

    public void setDesignAndSimulation(List<String> designAndSimulation) {
        this.designAndSimulation = designAndSimulation;
    }

    public List<String> getCombos() {
        return combos;
    }

    public void setCombos(List<String> combos) {
        this.combos = combos;
    }

    public List<String> getDataScience() {
        return dataScience;
    }

    public void setDataScience(List<String> dataScience) {
        this.dataScience = dataScience;
    }

    public List<String> getElectronics() {
        return electronics;
    }

    public void setElectronics(List<String> electronics) {
        this.electronics = electronics;
    }

    public List<String> getTestPreparation() {
        return testPreparation;
    }

    public void setTestPreparation(List<String> testPreparation) {
        this.testPreparation = testPreparation;
    }

    public List<String> getMarketingAndManagement() {
        return marketingAndManagement;
    }

    public void setMarketingAndManagement(List<String> marketingAndManagement) {
        this.marketingAndManagement = marketingAndManagement;
    }

    public List<String> getSoftwareTesting() {
        return softwareTesting;
    }

    public void setSoftwareTesting(List<String> softwareTesting) {
        this.softwareTesting = softwareTesting;
    }

    public List<String> getFreeCourses() {
        return freeCourses;
    }

    public void setFreeCourses(List<String> freeCourses) {
        this.freeCourses = freeCourses;
    }

}

/*
 * Serializable record of one course with its cover, id, name, video count, latest resource id and
 * name, a resource total and a learning date. Its fields match LearningBean.ContentBean except for
 * learnRecentFlag, but the two types are unrelated, so values must be copied field by field to
 * move between them.
 */
package com.ixvator.zx.bean;

import java.io.Serializable;

public class HomeMyCourseBean implements Serializable {

    private String courseCoverPhoto;
    private int courseId;
    private String courseName;
    /**
     * courseVideoCount and learnResourceTotal are independent ints; nothing here keeps one at or
     * below the other.
     */
    private int courseVideoCount;
    private String latestResourceId;
    private String latestResourceName;
    private int learnResourceTotal;
    /**
     * The date is held as an unparsed string; no format is enforced, so any parsing falls to the
     * caller.
     */
    private String learningDate;

    public String getCourseCoverPhoto() {
        return courseCoverPhoto;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseVideoCount() {
        return courseVideoCount;
    }

    public String getLatestResourceId() {
        return latestResourceId;
    }

    public String getLatestResourceName() {
        return latestResourceName;
    }

    public int getLearnResourceTotal() {
        return learnResourceTotal;
    }

    public String getLearningDate() {
        return learningDate;
    }

    public void setCourseCoverPhoto(String courseCoverPhoto) {
        this.courseCoverPhoto = courseCoverPhoto;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseVideoCount(int courseVideoCount) {
        this.courseVideoCount = courseVideoCount;
    }

    public void setLatestResourceId(String latestResourceId) {
        this.latestResourceId = latestResourceId;
    }

    public void setLatestResourceName(String latestResourceName) {
        this.latestResourceName = latestResourceName;
    }

    public void setLearnResourceTotal(int learnResourceTotal) {
        this.learnResourceTotal = learnResourceTotal;
    }

    public void setLearningDate(String learningDate) {
        this.learningDate = learningDate;
    }
}

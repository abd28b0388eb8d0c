/*
 * Wraps a course list and defines the per-course record that ContestCourseAdapter binds into rows.
 * Both classes are plain holders with getters and setters. The list and every String field start
 * null, and rightResourcePricing starts at 0.
 */
package com.ixvator.zx.contest.bean;

import java.util.List;

public class ContestCourseBean {

    private List<CourseBean> courseList;

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public static class CourseBean {

        /**
         * This is a path, not a full URL: the adapter prepends a fixed host, and an empty value
         * shows the default image instead.
         */
        private String coverPhoto;
        /**
         * Held as text and parsed with Double.parseDouble only when the stars are drawn. An empty
         * value is shown as "0.0", and a non-numeric value leaves every star gray.
         */
        private String evaluateScore;
        private String id;
        private String resourceDescription;
        /**
         * Drawn as the row title in fake bold.
         */
        private String resourceName;
        private String rightCopyrightGroup;
        /**
         * Shown alone, or joined with rightCopyrightGroup as "personal | group", in the row's
         * content text.
         */
        private String rightCopyrightPersonal;
        /**
         * A String code. Only "10" and "20" change the cost label in ContestCourseAdapter.
         */
        private String rightResourceCosts;
        private int rightResourcePricing;

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public String getEvaluateScore() {
            return evaluateScore;
        }

        public String getId() {
            return id;
        }

        public String getResourceDescription() {
            return resourceDescription;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getRightCopyrightGroup() {
            return rightCopyrightGroup;
        }

        public String getRightCopyrightPersonal() {
            return rightCopyrightPersonal;
        }

        public String getRightResourceCosts() {
            return rightResourceCosts;
        }

        public int getRightResourcePricing() {
            return rightResourcePricing;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public void setEvaluateScore(String evaluateScore) {
            this.evaluateScore = evaluateScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setResourceDescription(String resourceDescription) {
            this.resourceDescription = resourceDescription;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setRightCopyrightGroup(String rightCopyrightGroup) {
            this.rightCopyrightGroup = rightCopyrightGroup;
        }

        public void setRightCopyrightPersonal(String rightCopyrightPersonal) {
            this.rightCopyrightPersonal = rightCopyrightPersonal;
        }

        public void setRightResourceCosts(String rightResourceCosts) {
            this.rightResourceCosts = rightResourceCosts;
        }

        public void setRightResourcePricing(int rightResourcePricing) {
            this.rightResourcePricing = rightResourcePricing;
        }
    }
}

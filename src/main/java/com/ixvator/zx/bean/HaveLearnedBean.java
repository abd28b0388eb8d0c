/*
 * One page of courses the user has learned. It has the same paging counters and record list shape
 * as CourseBean, but it is not Serializable. Its ContentBean differs too: courseId is an int, and
 * it adds learningDate. Because of this, the two page types cannot be used in place of each other.
 * Every member simply stores or returns a value, with no checks.
 */
package com.ixvator.zx.bean;

import java.util.List;

public class HaveLearnedBean {

    /**
     * The counters are stored exactly as set, and no consistency between them and the records list
     * is checked.
     */
    private int current;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Null until set. The getter hands back this list itself, so caller edits are shared by every
     * holder of the bean.
     */
    private List<ContentBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<ContentBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<ContentBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One learned course. It is not Serializable, so an entry cannot be passed through an Intent
     * as a Serializable extra as CourseBean entries can.
     */
    public static class ContentBean {

        private String courseCopyrightGroup;
        private String courseCopyrightPersonal;
        private String courseCoverPhoto;
        /**
         * An int here but a String in CourseBean.ContentBean, so code that opens a course from
         * either list must convert the id.
         */
        private int courseId;
        /**
         * The learn count and score are text and need parsing before any numeric use.
         */
        private String courseLearnCount;
        private String courseName;
        private String courseScore;
        private int freeFlag;
        /**
         * The learning date is kept as a raw string and is not parsed or checked.
         */
        private String learningDate;

        public String getCourseCopyrightGroup() {
            return courseCopyrightGroup;
        }

        public String getCourseCopyrightPersonal() {
            return courseCopyrightPersonal;
        }

        public String getCourseCoverPhoto() {
            return courseCoverPhoto;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseLearnCount() {
            return courseLearnCount;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseScore() {
            return courseScore;
        }

        public int getFreeFlag() {
            return freeFlag;
        }

        public String getLearningDate() {
            return learningDate;
        }

        public void setCourseCopyrightGroup(String courseCopyrightGroup) {
            this.courseCopyrightGroup = courseCopyrightGroup;
        }

        public void setCourseCopyrightPersonal(String courseCopyrightPersonal) {
            this.courseCopyrightPersonal = courseCopyrightPersonal;
        }

        public void setCourseCoverPhoto(String courseCoverPhoto) {
            this.courseCoverPhoto = courseCoverPhoto;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseLearnCount(String courseLearnCount) {
            this.courseLearnCount = courseLearnCount;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseScore(String courseScore) {
            this.courseScore = courseScore;
        }

        public void setFreeFlag(int freeFlag) {
            this.freeFlag = freeFlag;
        }

        public void setLearningDate(String learningDate) {
            this.learningDate = learningDate;
        }
    }
}

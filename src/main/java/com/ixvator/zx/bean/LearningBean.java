/*
 * Holds one page of course records together with the paging numbers around it: current page, page
 * size, page count, total and a searchCount flag. Each ContentBean in records is one course entry
 * with cover, name, video count, latest resource, resource total, learning date and a recent flag.
 * Neither class has logic or is Serializable, unlike HomeMyCourseBean, whose fields ContentBean
 * otherwise repeats.
 */
package com.ixvator.zx.bean;

import java.util.List;

public class LearningBean {

    /**
     * All paging numbers are int here, while HomeGoodBean uses long for pages and total, so a
     * total above Integer.MAX_VALUE cannot be held in this bean.
     */
    private int current;
    private int pages;
    /**
     * Plain boolean, false until set; the bean itself never reads it.
     */
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Null until setRecords; the stored list is the caller's own reference, not a copy.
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
     * Static nested and not Serializable, so it cannot be passed where a Serializable value such
     * as HomeMyCourseBean is required.
     */
    public static class ContentBean {

        private String courseCoverPhoto;
        private int courseId;
        private String courseName;
        private int courseVideoCount;
        private String latestResourceId;
        private String latestResourceName;
        private int learnResourceTotal;
        /**
         * Learning date is an unparsed string with no format enforced here.
         */
        private String learningDate;
        /**
         * The one field HomeMyCourseBean lacks; a bare int that defaults to 0, with no named
         * values here.
         */
        private int learnRecentFlag;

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

        public int getLearnRecentFlag() {
            return learnRecentFlag;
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

        public void setLearnRecentFlag(int learnRecentFlag) {
            this.learnRecentFlag = learnRecentFlag;
        }

        public void setLearnResourceTotal(int learnResourceTotal) {
            this.learnResourceTotal = learnResourceTotal;
        }

        public void setLearningDate(String learningDate) {
            this.learningDate = learningDate;
        }
    }
}

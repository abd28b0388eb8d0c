/*
 * One page of course results: the paging counters plus the list of course entries. Both the outer
 * class and ContentBean are Serializable, so a page can travel in an Intent or Bundle, as long as
 * the list set into records is serializable too. Every member is a plain getter or setter with no
 * checks, and nothing here keeps current, pages, size and total consistent with one another or
 * with the records list.
 */
package com.ixvator.zx.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    /**
     * Paging counters are stored exactly as set; a page with no data leaves them all 0.
     */
    private int current;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Null until set. The getter returns this list itself, not a copy, so changes made by a caller
     * are visible to every holder of the bean.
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
     * One course entry. It must stay Serializable because it is serialized along with the outer
     * page through records.
     */
    public static class ContentBean implements Serializable{

        /**
         * The id is held as a String here, while HaveLearnedBean.ContentBean holds courseId as an
         * int, so the two entry types cannot be swapped without converting.
         */
        private String courseId;
        private String courseCoverPhoto;
        private String courseName;
        private String courseCopyrightGroup;
        private String courseCopyrightPersonal;
        /**
         * The learn count and score are text, so callers must parse them before doing any
         * arithmetic or sorting by number.
         */
        private String courseLearnCount;
        private String courseScore;
        /**
         * An int here, while CourseRequestBean.freeFlag is a String, so moving a value between
         * them needs conversion.
         */
        private int freeFlag;

        public String getCourseCopyrightGroup() {
            return courseCopyrightGroup;
        }

        public String getCourseCopyrightPersonal() {
            return courseCopyrightPersonal;
        }

        public String getCourseCoverPhoto() {
            return courseCoverPhoto;
        }

        public String getCourseId() {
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

        public void setCourseCopyrightGroup(String courseCopyrightGroup) {
            this.courseCopyrightGroup = courseCopyrightGroup;
        }

        public void setCourseCopyrightPersonal(String courseCopyrightPersonal) {
            this.courseCopyrightPersonal = courseCopyrightPersonal;
        }

        public void setCourseCoverPhoto(String courseCoverPhoto) {
            this.courseCoverPhoto = courseCoverPhoto;
        }

        public void setCourseId(String courseId) {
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
    }
}

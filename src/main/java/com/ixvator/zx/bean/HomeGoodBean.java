/*
 * Holds one named, paged block of courses: the outer object carries a title, page number, page
 * size, page count and total, and each nested CourseListBean is one course entry in the list. Both
 * classes implement Serializable, so the whole tree can be serialized as long as the list
 * implementation stored in it is serializable too. There is no logic, validation or required call
 * order; every getter returns what the matching setter last stored, and fields are null or zero
 * until set.
 */
package com.ixvator.zx.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGoodBean implements Serializable {

    private String name;
    /**
     * Paging is kept as plain numbers with no check that pageNum lies within pages or that
     * pageSize is positive; pages and total are long while pageNum and pageSize are int.
     */
    private int pageNum;
    private int pageSize;
    private long pages;
    private long total;
    /**
     * Null until setCourseList is called; the setter stores the caller's list reference itself, so
     * later changes to that list show through getCourseList.
     */
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public String getName() {
        return name;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getPages() {
        return pages;
    }

    public long getTotal() {
        return total;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Static nested class, so entries can be created without an outer instance, and it implements
     * Serializable itself so list elements serialize along with the outer bean.
     */
    public static class CourseListBean implements Serializable {

        private String courseCopyrightGroup;
        private String courseCopyrightPersonal;
        private String courseCoverPhoto;
        /**
         * Course id, learn count and score are all strings here, while HomeRecommendBean's
         * CourseBean holds courseId as an int, so moving entries between the two needs a
         * conversion.
         */
        private String courseId;
        private String courseLearnCount;
        private String courseName;
        private String courseScore;
        /**
         * A bare int flag with no named values; it reads 0 when never set.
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

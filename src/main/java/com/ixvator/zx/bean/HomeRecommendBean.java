/*
 * Models a two-level grouping: a named block holds a list of MajorInfo groups, and each group
 * holds its id, name and its own list of CourseBean entries. Data runs top-down only; the nested
 * types keep no link back to their parent, so a course found in the tree can only be traced to its
 * group by walking the lists. All three classes are Serializable, the two nested ones are static,
 * and lists are stored by reference through plain setters.
 */
package com.ixvator.zx.bean;

import java.io.Serializable;
import java.util.List;

public class HomeRecommendBean implements Serializable {

    private String name;
    /**
     * Null until set; code iterating the groups has to handle null as well as an empty list.
     */
    private List<MajorInfo> majorInfoList;

    public List<MajorInfo> getMajorInfoList() {
        return majorInfoList;
    }

    public String getName() {
        return name;
    }

    public void setMajorInfoList(List<MajorInfo> majorInfoList) {
        this.majorInfoList = majorInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class MajorInfo implements Serializable {

        private int majorId;
        private String majorName;
        /**
         * Each group owns its course list on its own, so the same course can appear under several
         * groups with no deduplication here.
         */
        private List<CourseBean> courseList;

        public List<CourseBean> getCourseList() {
            return courseList;
        }

        public int getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setCourseList(List<CourseBean> courseList) {
            this.courseList = courseList;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        /**
         * Nested two levels deep, so outside code names it HomeRecommendBean.MajorInfo.CourseBean.
         */
        public static class CourseBean implements Serializable {

            private String courseCopyrightGroup;
            private String courseCopyrightPersonal;
            private String courseCoverPhoto;
            /**
             * courseId is an int here while HomeGoodBean.CourseListBean stores the same-named
             * field as a String.
             */
            private int courseId;
            private String courseLearnCount;
            private String courseName;
            private String courseScore;
            /**
             * Same bare int flag as in HomeGoodBean's course entry, 0 by default.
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
        }
    }
}

/*
 * Holds a list of the user's contest entries, plus beginNum and endNum kept as Strings. Each entry
 * is a ResponsesBean that MyContestListAdapter binds into one row. Both classes are plain holders
 * with getters and setters and no checks, so every field starts null until it is set.
 */
package com.ixvator.zx.contest.bean;

import java.util.List;

public class MyContestBean {

    private String beginNum;
    private String endNum;
    private List<ResponsesBean> responses;

    public String getBeginNum() {
        return beginNum;
    }

    public String getEndNum() {
        return endNum;
    }

    public List<ResponsesBean> getResponses() {
        return responses;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public void setResponses(List<ResponsesBean> responses) {
        this.responses = responses;
    }

    public static class ResponsesBean {

        /**
         * A String code compared with equals. In MyContestListAdapter, "10" and "20" choose two
         * status icons, and any other value, null included, chooses the third.
         */
        private String auditStatus;
        /**
         * Displayed in the row's tv_age text view.
         */
        private String groupName;
        private String id;
        private String name;
        /**
         * An image path that the adapter appends to a fixed host. An empty or null value shows the
         * default image.
         */
        private String phtoto;
        private String signupBegin;
        /**
         * Displayed after the contest-time label. signupBegin and signupEnd are kept separately
         * and are not combined into this value here.
         */
        private String signupBeginAndEnd;
        private String signupEnd;
        private List<String> courseIds;

        public String getAuditStatus() {
            return auditStatus;
        }

        public List<String> getCourseIds() {
            return courseIds;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhtoto() {
            return phtoto;
        }

        public String getSignupBegin() {
            return signupBegin;
        }

        public String getSignupBeginAndEnd() {
            return signupBeginAndEnd;
        }

        public String getSignupEnd() {
            return signupEnd;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCourseIds(List<String> courseIds) {
            this.courseIds = courseIds;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhtoto(String phtoto) {
            this.phtoto = phtoto;
        }

        public void setSignupBegin(String signupBegin) {
            this.signupBegin = signupBegin;
        }

        public void setSignupBeginAndEnd(String signupBeginAndEnd) {
            this.signupBeginAndEnd = signupBeginAndEnd;
        }

        public void setSignupEnd(String signupEnd) {
            this.signupEnd = signupEnd;
        }
    }
}

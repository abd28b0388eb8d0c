package com.ixvator.zx.bean;

/**
 * Parameters for a course list request: the filter ids, the name, the free flag and the sort are
 * strings, and the page number and size are ints. There are no defaults, so any string not set
 * stays null and the page fields stay 0.
 */
public class CourseRequestBean {

    private String careerId;
    private String courseName;
    private String courseTypeId;
    private String educationStageId;
    /**
     * A String here but an int in CourseBean.ContentBean, so the caller must convert when building
     * a filter from a shown course.
     */
    private String freeFlag;
    private String majorId;
    /**
     * Both page fields start at 0 and are not bounded here; the caller must set them before
     * sending.
     */
    private int pageNum;
    private int pageSize;
    private String sort;

    public String getCareerId() {
        return careerId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getEducationStageId() {
        return educationStageId;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getMajorId() {
        return majorId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setCareerId(String careerId) {
        this.careerId = careerId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setEducationStageId(String educationStageId) {
        this.educationStageId = educationStageId;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}

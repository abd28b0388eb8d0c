package com.ixvator.zx.bean;

/**
 * Pairs a course count with an int type code, set in the constructor or later through setters;
 * nothing here gives meaning to the type values.
 */
public class CourseNumMessage {
    private int courseNum;
    private int type;

    public CourseNumMessage(int courseNum, int type) {
        this.courseNum = courseNum;
        this.type = type;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getType() {
        return type;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setType(int type) {
        this.type = type;
    }
}

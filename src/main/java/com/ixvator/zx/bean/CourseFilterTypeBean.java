package com.ixvator.zx.bean;

/**
 * One course type offered as a course filter.
 */
public class CourseFilterTypeBean {

    /**
     * Set only by the JSON parser; there are no setters.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

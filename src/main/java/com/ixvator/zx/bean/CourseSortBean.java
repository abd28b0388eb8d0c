package com.ixvator.zx.bean;

/**
 * One course sort option: the sort code sent to the server and its label.
 */
public class CourseSortBean {

    /**
     * Both values are set only in the constructor; there are no setters.
     */
    private String sortType;
    private String sortName;

    public CourseSortBean(String sortType, String sortName) {
        this.sortType = sortType;
        this.sortName = sortName;
    }

    public String getSortType() {
        return sortType;
    }

    public String getSortName() {
        return sortName;
    }
}

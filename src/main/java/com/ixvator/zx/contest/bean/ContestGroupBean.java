/*
 * Holds one contest group's id and name as the server sends them, plus a select flag that the
 * client sets to mark the chosen group.
 */
package com.ixvator.zx.contest.bean;

/**
 * One group of a contest; select is set on the client.
 */
public class ContestGroupBean {

    private String id;
    private String groupName;
    /**
     * Starts false for every group, since a boolean field defaults to false until the client sets
     * it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

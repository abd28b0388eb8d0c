/*
 * Holds the user's result in one contest as four strings from the server, read back through
 * getters. Rank is text, not a number, so it must be parsed before any numeric sort or comparison.
 */
package com.ixvator.zx.contest.bean;

/**
 * The user's result in a contest: rank, certificate image path, contest and group names.
 */
public class ContestResultBean {

    private String name;
    private String groupName;
    private String rank;
    /**
     * Holds the image path as given; it is not turned into a full url here.
     */
    private String certificate;

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRank() {
        return rank;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}

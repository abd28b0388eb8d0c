/*
 * Plain holder for an audit result with five String fields, read and written only through getters
 * and setters. Nothing is validated, and each field stays null until it is set. auditStatus is
 * held as a String, so status codes must be compared with equals, as MyContestListAdapter does for
 * its own auditStatus.
 */
package com.ixvator.zx.contest.bean;

public class ContestCheckResultBean {

    private String id;
    private String name;
    private String auditInfo;
    private String auditStatus;
    private String competitionBasicInfoId;

    public String getAuditInfo() {
        return auditInfo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCompetitionBasicInfoId() {
        return competitionBasicInfoId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCompetitionBasicInfoId(String competitionBasicInfoId) {
        this.competitionBasicInfoId = competitionBasicInfoId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

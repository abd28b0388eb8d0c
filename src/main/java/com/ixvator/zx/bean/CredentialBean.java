/*
 * Plain record of one credential entry: identity and contact fields, the organisation and major
 * class, three double scores, time stamps, and audit user ids. There is no logic or validation.
 * Unlike CourseBean it is not Serializable, so it cannot be put into an Intent as a Serializable
 * extra without changes.
 */
package com.ixvator.zx.bean;

public class CredentialBean{

    private String certificateNo;
    /**
     * All four time fields are kept as raw strings; nothing here parses them or compares them.
     */
    private String createTime;
    private String createUserId;
    /**
     * An int flag stored unchanged; entries are not filtered on it here.
     */
    private int deleteFlag;
    private String evaluation;
    private String finishTime;
    /**
     * The record id, userId, createUserId and updateUserId are separate strings; nothing ties them
     * together here.
     */
    private String id;
    /**
     * Stored as given; the uppercase-X fix that OCRResultActivity applies before validating is not
     * applied here.
     */
    private String idCard;
    private String majorClassId;
    private String majorClassName;
    private String mobile;
    /**
     * The three scores are doubles, so fractional values are kept and must be formatted when
     * shown.
     */
    private double occupationalQualitiesReality;
    private String orgId;
    private String orgName;
    private String realName;
    /**
     * An int code with no mapping to text here; OCRResultActivity sends 0 for 男 and 1 for 女, but
     * this class does not enforce the same codes.
     */
    private int sex;
    private double skillTheoryReality;
    private double trainReality;
    private String updateTime;
    private String updateUserId;
    private String userId;

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMajorClassId() {
        return majorClassId;
    }

    public String getMajorClassName() {
        return majorClassName;
    }

    public String getMobile() {
        return mobile;
    }

    public double getOccupationalQualitiesReality() {
        return occupationalQualitiesReality;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public double getSkillTheoryReality() {
        return skillTheoryReality;
    }

    public double getTrainReality() {
        return trainReality;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMajorClassId(String majorClassId) {
        this.majorClassId = majorClassId;
    }

    public void setMajorClassName(String majorClassName) {
        this.majorClassName = majorClassName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOccupationalQualitiesReality(double occupationalQualitiesReality) {
        this.occupationalQualitiesReality = occupationalQualitiesReality;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkillTheoryReality(double skillTheoryReality) {
        this.skillTheoryReality = skillTheoryReality;
    }

    public void setTrainReality(double trainReality) {
        this.trainReality = trainReality;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Carries a user's saved contest sign-up as plain string fields with getters and setters, so a
 * form can be filled from it and written back. Nothing is parsed or validated here: sex, birthday
 * and groupId stay exactly as the server sends them.
 */
package com.ixvator.zx.contest.bean;

/**
 * The user's saved sign-up for a contest. Sex is a code: "10" man, "20" woman.
 */
public class ContestInfoBean {

    /**
     * id and competitionSignupId are two separate strings; this class never links them, so the
     * caller picks which one a request needs.
     */
    private String id;
    private String competitionSignupId;
    private String name;
    /**
     * Holds the code string, not a label. Compare it with "10" or "20" by equals, and with the
     * constant on the left, because a missing value is null.
     */
    private String sex;
    /**
     * Kept as text in whatever date format the server uses; it is never parsed into a date here.
     */
    private String birthday;
    private String phone;
    private String email;
    private String school;
    private String grade;
    /**
     * A bare id string; this class holds no group object, so matching it to a group is left to the
     * caller.
     */
    private String groupId;

    public String getId() {
        return id;
    }

    public String getCompetitionSignupId() {
        return competitionSignupId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompetitionSignupId(String competitionSignupId) {
        this.competitionSignupId = competitionSignupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

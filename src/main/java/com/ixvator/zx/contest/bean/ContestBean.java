/*
 * Holds one contest for the contest list through plain getters and setters with no checks, so the
 * String and List fields start null and the ints start 0. ContestListAdapter reads
 * competitionState for the state label, signupBeginAndEnd for the time line, signupNum for the
 * count text, and phtoto as an image path appended to a fixed host.
 */
package com.ixvator.zx.contest.bean;

import java.util.List;

public class ContestBean {

    private String id;
    private String name;
    private String phtoto;
    private String signupBeginAndEnd;
    private int signupExist;
    private int signupNum;
    /**
     * An unset value is 0, which ContestListAdapter shows as the first state label rather than
     * hiding the label.
     */
    private int competitionState;
    private List<String> courseIds;

    public int getCompetitionState() {
        return competitionState;
    }

    public List<String> getCourseIds() {
        return courseIds;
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

    public String getSignupBeginAndEnd() {
        return signupBeginAndEnd;
    }

    public int getSignupExist() {
        return signupExist;
    }

    public int getSignupNum() {
        return signupNum;
    }

    public void setCompetitionState(int competitionState) {
        this.competitionState = competitionState;
    }

    public void setCourseIds(List<String> courseIds) {
        this.courseIds = courseIds;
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

    public void setSignupBeginAndEnd(String signupBeginAndEnd) {
        this.signupBeginAndEnd = signupBeginAndEnd;
    }

    public void setSignupExist(int signupExist) {
        this.signupExist = signupExist;
    }

    public void setSignupNum(int signupNum) {
        this.signupNum = signupNum;
    }
}

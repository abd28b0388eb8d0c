package com.ixvator.zx.contest.bean;

/**
 * Event posted after a contest sign-up; carries the contest id.
 */
public class ApplySuccessMessage {

    private String id;

    /**
     * The contest id is stored as given.
     */
    public ApplySuccessMessage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

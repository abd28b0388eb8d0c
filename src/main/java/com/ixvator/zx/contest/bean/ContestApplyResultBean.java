package com.ixvator.zx.contest.bean;

/**
 * Reply to a contest sign-up or its update.
 */
public class ContestApplyResultBean {

    /**
     * A primitive boolean, so it reads false when the reply leaves it out.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

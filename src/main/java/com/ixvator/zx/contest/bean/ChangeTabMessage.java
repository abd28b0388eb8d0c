package com.ixvator.zx.contest.bean;

/**
 * Event with a new count for a tab title of the my-contest screen (position 0 or 1).
 */
public class ChangeTabMessage {

    private int position;
    /**
     * The count arrives as ready-made text. Position picks which of the two titles changes.
     */
    private String num;

    public ChangeTabMessage(int position, String num) {
        this.position = position;
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public String getNum() {
        return num;
    }
}

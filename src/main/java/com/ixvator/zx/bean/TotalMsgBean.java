/*
 * Holds the message counts returned by getMsgStatistics: totals and unread counts, each also split
 * into platform and system messages. All are plain int fields with a getter and setter each.
 */
package com.ixvator.zx.bean;

/**
 * Each field maps to the same-named key listed in the comment below.
 */
public class TotalMsgBean
{
/**
 *     "totalMsgCount": 0,
 *     "totalPlatformMsgCount": 0,
 *     "totalSystemMsgCount": 0,
 *     "unreadPlatformMsgCount": 0,
 *     "unreadSystemMsgCount": 0,
 *     "unreadTotalMsgCount": 0
 */
    private int totalMsgCount;
    /**
     * Platform and system counts are stored separately, and nothing in this class derives the
     * totals from them.
     */
    private int totalPlatformMsgCount;
    private int totalSystemMsgCount;
    /**
     * An int that is never set stays 0, so an absent count reads as zero rather than null.
     */
    private int unreadPlatformMsgCount;
    private int unreadSystemMsgCount;
    /**
     * Holds the server's own unread total; it is not computed from the two unread fields above.
     */
    private int unreadTotalMsgCount;

    public int getTotalMsgCount() {
        return totalMsgCount;
    }

    public int getTotalPlatformMsgCount() {
        return totalPlatformMsgCount;
    }

    public int getTotalSystemMsgCount() {
        return totalSystemMsgCount;
    }

    public int getUnreadPlatformMsgCount() {
        return unreadPlatformMsgCount;
    }

    public int getUnreadSystemMsgCount() {
        return unreadSystemMsgCount;
    }

    public int getUnreadTotalMsgCount() {
        return unreadTotalMsgCount;
    }

    /**
     * Setters store any int as given, negatives included. Changing a part, for example platform
     * from 3 to 5, leaves totalMsgCount unchanged.
     */
    public void setTotalMsgCount(int totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }

    public void setTotalPlatformMsgCount(int totalPlatformMsgCount) {
        this.totalPlatformMsgCount = totalPlatformMsgCount;
    }

    public void setTotalSystemMsgCount(int totalSystemMsgCount) {
        this.totalSystemMsgCount = totalSystemMsgCount;
    }

    public void setUnreadPlatformMsgCount(int unreadPlatformMsgCount) {
        this.unreadPlatformMsgCount = unreadPlatformMsgCount;
    }

    public void setUnreadSystemMsgCount(int unreadSystemMsgCount) {
        this.unreadSystemMsgCount = unreadSystemMsgCount;
    }

    public void setUnreadTotalMsgCount(int unreadTotalMsgCount) {
        this.unreadTotalMsgCount = unreadTotalMsgCount;
    }
}

/*
 * Carries paging numbers, a live id and a list of tenant ids as plain fields, with getters and
 * setters and no checks on their values.
 */
package com.ixvator.zx.bean;

import java.util.List;

public class LiveWatchStudentRequest {

    private int pageNum;
    private int pageSize;
    private int liveId;
    /**
     * Null until set; the setter keeps the caller's list reference, so edits to that list after
     * setting change what getTenantId returns.
     */
    private List<String> tenantId;

    public int getLiveId() {
        return liveId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<String> getTenantId() {
        return tenantId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTenantId(List<String> tenantId) {
        this.tenantId = tenantId;
    }
}

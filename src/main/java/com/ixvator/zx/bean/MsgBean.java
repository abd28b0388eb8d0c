/*
 * Holds one page of message records: the paging values total, size, current and pages kept as
 * strings, a searchCount flag, an untyped orders list and a records list of RecordsBean entries.
 * Each RecordsBean carries an id, creator, send time, read flag, type, source and title. There is
 * no logic, so callers must parse the paging strings before any arithmetic.
 */
package com.ixvator.zx.bean;

import java.util.List;

public class MsgBean {

    /**
     * Unlike LearningBean, which keeps these as ints, all four paging values are strings here, so
     * for example current "2" and pages "5" need Integer.parseInt before comparing, and null or
     * non-numeric values throw NumberFormatException.
     */
    private String total;
    private String size;
    private String current;
    private boolean searchCount;
    private String pages;
    /**
     * Wildcard element type, so items read back are known only as Object and nothing but null can
     * be added through this reference.
     */
    private List<?> orders;
    /**
     * Null until set; stored by reference.
     */
    private List<RecordsBean> records;

    public String getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public String getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public String getSize() {
        return size;
    }

    public String getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested class for one message entry.
     */
    public static class RecordsBean {

        private String id;
        private String createdBy;
        /**
         * Send time is an unparsed string.
         */
        private String sendTime;
        /**
         * readFlag and type are bare ints that default to 0; no values are named here.
         */
        private int readFlag;
        private int type;
        private String msgSource;
        private String title;

        public String getCreatedBy() {
            return createdBy;
        }

        public String getId() {
            return id;
        }

        public String getMsgSource() {
            return msgSource;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsgSource(String msgSource) {
            this.msgSource = msgSource;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

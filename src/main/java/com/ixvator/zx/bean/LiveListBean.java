/*
 * Holds one page of live-session entries: a total, a page count and a content list, each entry a
 * ContentBean with the session's ids, names, times, images, counters, status codes and creator and
 * updater details. Field names mix two styles, total_pages with an underscore beside camelCase
 * elsewhere, so its accessors are named getTotal_pages and setTotal_pages. Neither class is
 * Serializable and neither has logic; every getter returns what its setter last stored, ints
 * default to 0, and strings and the list default to null.
 */
package com.ixvator.zx.bean;

import java.util.List;

public class LiveListBean {

    /**
     * total is a String while total_pages is an int, so arithmetic on the total needs a parse, and
     * total can still be null when total_pages is set.
     */
    private String total;
    private int total_pages;
    /**
     * Stored by reference and null until set, so an unset page reads as null while an empty page
     * reads as an empty list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * Static nested class for one live entry; the outer class only serves as its namespace.
     */
    public static class ContentBean {

        private String createTime;
        private String createUserId;
        /**
         * id is an int while liveClassId, roomId, userId and tenantId are strings, so lookups by
         * these ids use different types.
         */
        private int id;
        private String idPath;
        /**
         * isExperience, isFree and isPlayback are ints rather than booleans; the bean defines no
         * meaning for their values, and each is 0 when unset.
         */
        private int isExperience;
        private int isFree;
        private int isPlayback;
        /**
         * All the time fields here, create, update, last update and live start and end, are
         * unparsed strings, and nothing checks that liveStartTime comes before liveEndTime.
         */
        private String lastUpdateTime;
        private String liveClassId;
        private String liveEndTime;
        private String liveName;
        private String livePictureUrl;
        private String liveStartTime;
        private String liveSynopsis;
        /**
         * loginName, nickName and photo sit directly on the entry beside userId rather than in a
         * nested object.
         */
        private String loginName;
        private String nickName;
        /**
         * onlineCardinal, subscribeNumber and watchNumber are separate ints with no relation
         * enforced between them.
         */
        private int onlineCardinal;
        private String photo;
        private String roomId;
        /**
         * roomStatus and status are two independent int codes, tied neither to each other nor to
         * the live times here.
         */
        private int roomStatus;
        private int status;
        private int subscribeNumber;
        /**
         * A single tenantId string per entry, whereas LiveWatchStudentRequest carries a list of
         * tenant ids.
         */
        private String tenantId;
        private String updateTime;
        private String updateUserId;
        private String userId;
        private int watchNumber;
        private String watchPassword;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public int getId() {
            return id;
        }

        public String getIdPath() {
            return idPath;
        }

        public int getIsExperience() {
            return isExperience;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsPlayback() {
            return isPlayback;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLiveClassId() {
            return liveClassId;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLivePictureUrl() {
            return livePictureUrl;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public String getLiveSynopsis() {
            return liveSynopsis;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOnlineCardinal() {
            return onlineCardinal;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getRoomStatus() {
            return roomStatus;
        }

        public int getStatus() {
            return status;
        }

        public int getSubscribeNumber() {
            return subscribeNumber;
        }

        public String getTenantId() {
            return tenantId;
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

        public int getWatchNumber() {
            return watchNumber;
        }

        public String getWatchPassword() {
            return watchPassword;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdPath(String idPath) {
            this.idPath = idPath;
        }

        public void setIsExperience(int isExperience) {
            this.isExperience = isExperience;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsPlayback(int isPlayback) {
            this.isPlayback = isPlayback;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLiveClassId(String liveClassId) {
            this.liveClassId = liveClassId;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public void setLivePictureUrl(String livePictureUrl) {
            this.livePictureUrl = livePictureUrl;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public void setLiveSynopsis(String liveSynopsis) {
            this.liveSynopsis = liveSynopsis;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnlineCardinal(int onlineCardinal) {
            this.onlineCardinal = onlineCardinal;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomStatus(int roomStatus) {
            this.roomStatus = roomStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubscribeNumber(int subscribeNumber) {
            this.subscribeNumber = subscribeNumber;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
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

        public void setWatchNumber(int watchNumber) {
            this.watchNumber = watchNumber;
        }

        public void setWatchPassword(String watchPassword) {
            this.watchPassword = watchPassword;
        }
    }
}

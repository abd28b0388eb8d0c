package com.ixvator.zx.bean;

/**
 * Response envelope for a face id request. It carries a code and message for the call status, plus
 * a nested ResultBean with the face id, order number and success flag. The sequence number and
 * transaction time appear both in the envelope and in the nested result, and are set
 * independently.
 */
public class FaceIdBean {

    private String bizSeqNo;
    /**
     * The code is a String, so it must be compared with equals, not ==.
     */
    private String code;
    private String msg;
    /**
     * Null when the response carried no result, so check it before calling
     * getResult().getFaceId().
     */
    private ResultBean result;
    private String transactionTime;

    public String getBizSeqNo() {
        return bizSeqNo;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setBizSeqNo(String bizSeqNo) {
        this.bizSeqNo = bizSeqNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * The nested payload; its success flag is separate from the envelope's code.
     */
    public static class ResultBean {

        private String bizSeqNo;
        private String faceId;
        private String orderNo;
        /**
         * Defaults to false when the field is absent.
         */
        private boolean success;
        private String transactionTime;

        public String getBizSeqNo() {
            return bizSeqNo;
        }

        public String getFaceId() {
            return faceId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setBizSeqNo(String bizSeqNo) {
            this.bizSeqNo = bizSeqNo;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }
    }
}

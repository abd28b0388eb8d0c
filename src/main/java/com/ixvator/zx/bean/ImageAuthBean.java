/*
 * Holds five string fields, a code, msg, bizSeqNo, orderNo and similarity, with matching getters
 * and setters and no logic; unlike the home beans it is not Serializable.
 */
package com.ixvator.zx.bean;

public class ImageAuthBean {

    private String bizSeqNo;
    private String code;
    private String msg;
    private String orderNo;
    /**
     * Similarity is text, so comparing it with a number needs a parse first, which throws on null
     * or non-numeric values.
     */
    private String similarity;

    public String getBizSeqNo() {
        return bizSeqNo;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSimilarity() {
        return similarity;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }


}

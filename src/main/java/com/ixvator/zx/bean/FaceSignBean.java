package com.ixvator.zx.bean;

/**
 * Holds a nonce, an order number and a signature returned together, with plain getters and setters
 * and no checks.
 */
public class FaceSignBean {

    /**
     * Named nonceStr here but nonce in FaceIdRequestBean, so copying between them must map the
     * name by hand.
     */
    private String nonceStr;
    private String orderNo;
    private String sign;

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

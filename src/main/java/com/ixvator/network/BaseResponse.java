package com.ixvator.network;

/**
 * Envelope of every backend reply: {"returnCode": 200, "returnMsg": "...", "data": ...}.
 */
public class BaseResponse<T> {
    /**
     * Set only by deserialization; the class has no setters.
     */
    private int returnCode;
    private String returnMsg;
    private T data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public T getData() {
        return data;
    }
}

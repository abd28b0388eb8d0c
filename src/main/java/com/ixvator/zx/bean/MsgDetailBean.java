package com.ixvator.zx.bean;

/**
 * Detail of one message; the presenter hands it to its view whole, and no caller reads a field
 * of it.
 */
public class MsgDetailBean {
}

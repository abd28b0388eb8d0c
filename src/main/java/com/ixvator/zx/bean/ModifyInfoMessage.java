/*
 * Pairs an int type code with an optional string parameter; both constructors set the type, and
 * the two-argument one also sets the parameter.
 */
package com.ixvator.zx.bean;

public class ModifyInfoMessage {

    private int modifyInfoType;
    /**
     * Stays null after the one-argument constructor until setParam is called.
     */
    private String param;

    /**
     * There is no no-argument constructor, so a type code must be given at creation.
     */
    public ModifyInfoMessage(int modifyInfoType) {
        this.modifyInfoType = modifyInfoType;
    }

    public int getModifyInfoType() {
        return modifyInfoType;
    }

    public String getParam() {
        return param;
    }

    public void setModifyInfoType(int modifyInfoType) {
        this.modifyInfoType = modifyInfoType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public ModifyInfoMessage(int modifyInfoType, String param) {
        this.modifyInfoType = modifyInfoType;
        this.param = param;
    }
}

/*
 * Holds the SDK's init state, the ids it was started with and any server message. Every setter
 * returns this so calls can be chained, and copy() gives an independent snapshot.
 */
package com.talvavia.dysdk.entity;

/**
 * The SDK's own init state: UNINIT until init starts, ING while the server is asked, then
 * SECCUSS or FAIL with the server's message.
 */
public class InitResult {
    /**
     * A new instance reports UNINIT, so isSeccuss stays false until SECCUSS is set.
     */
    private Status status = Status.UNINIT;
    private String errorMsg;
    private String cpId;
    private String appId;

    public enum Status {
        /**
         * desc() gives a Chinese label for each state.
         */
        UNINIT("未初始化"), ING("正在初始化"), SECCUSS("初始化成功"), FAIL("初始化失败");
        private String desc;

        Status(String desc) {
            this.desc = desc;
        }

        public String desc() {
            return desc;
        }
    }

    public Status getStatus() {
        return status;
    }

    public InitResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    /**
     * Leaves errorMsg as it was, so a message must be set separately.
     */
    public InitResult setFail() {
        this.status = Status.FAIL;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public InitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getCpId() {
        return cpId;
    }

    public InitResult setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public InitResult setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Status is an enum and the other fields are Strings, all immutable, so later changes to
     * either object never show up in the other.
     */
    public InitResult copy() {
        return new InitResult().setStatus(status).setErrorMsg(errorMsg).setCpId(cpId).setAppId(appId);
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                ", cpId='" + cpId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}

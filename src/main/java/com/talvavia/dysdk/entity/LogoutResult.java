/*
 * Chainable holder for a logout's status and message; FAIL is the default, so only an explicit
 * SECCUSS makes isSeccuss true.
 */
package com.talvavia.dysdk.entity;

/**
 * The outcome of a logout from the user centre.
 */
public class LogoutResult {
    private Status status = Status.FAIL;
    private String errorMsg;

    public enum Status {
        SECCUSS, FAIL
    }

    public LogoutResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LogoutResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}

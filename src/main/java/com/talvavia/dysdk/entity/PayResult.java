/*
 * Chainable holder for a payment's status, code, message and extra text; setSeccuss, setFail and
 * setCancel are shortcuts for setStatus, and toString prints all four fields.
 */
package com.talvavia.dysdk.entity;

/**
 * The outcome of one pay() call, handed to the PayListener.
 */
public class PayResult {
    /**
     * Defaults to FAIL, so a result handed back without an explicit status reads as failed.
     */
    private Status status = Status.FAIL;
    private String code;
    private String errorMsg;
    private String extra;

    public enum Status {
        SECCUSS, FAIL, CANCEL
    }

    public Status getStatus() {
        return status;
    }

    public PayResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    /**
     * False for both FAIL and CANCEL; use getStatus to tell a cancelled payment from a failed one.
     */
    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public PayResult setSeccuss() {
        return setStatus(Status.SECCUSS);
    }

    public PayResult setFail() {
        return setStatus(Status.FAIL);
    }

    public PayResult setCancel() {
        return setStatus(Status.CANCEL);
    }

    public String getCode() {
        return code;
    }

    public PayResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PayResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public PayResult setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                ", code='" + code + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}

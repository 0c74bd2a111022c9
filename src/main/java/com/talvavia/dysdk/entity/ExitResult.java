package com.talvavia.dysdk.entity;

/**
 * The outcome of the exit screen: SECCUSS quits the game, CANCEL goes on playing.
 */
public class ExitResult {
    /**
     * Starts as CANCEL, so a result whose status is never set keeps the game running.
     */
    private Status status = Status.CANCEL;
    private String errorMsg;

    public enum Status {
        SECCUSS, CANCEL
    }

    public Status getStatus() {
        return status;
    }

    public ExitResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}

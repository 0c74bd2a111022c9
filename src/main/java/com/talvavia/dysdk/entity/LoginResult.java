/*
 * Carries the outcome of a login attempt: a Status, the Platform it came from, a result code, an
 * error message and the user's identity and token. Every setter returns the same instance, so a
 * handler can build the result in one chain and pass it on. copyFrom overwrites this object from
 * another, while copy produces a new object holding the same field values, so a caller can hand
 * out a snapshot and keep updating its own instance.
 */
package com.talvavia.dysdk.entity;

import com.talvavia.dysdk.database.Platform;

/**
 * Holds the outcome of one login attempt. It starts as NONE on platform TALVAVIA with code "0_-1"
 * until a caller fills it in.
 */
public class LoginResult {
    private Status status = Status.NONE;
    private Platform platform = Platform.TALVAVIA;
    private String code = "0_-1";
    private String errorMsg;
    private String uid;
    private String userName;
    private String nickName;
    private String avatar;
    private String token;

    /**
     * Each constant carries an int returned by code(); toString shows only that number, not the
     * constant name, e.g. SECCUSS prints as Status{code=0}.
     */
    public enum Status {
        SECCUSS(0), FAIL(1), CANCEL(2), LOGOUT(3), EXIT_GAME(4), NONE(4), ING(5);
        private int code;

        Status() {
        }

        Status(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        @Override
        public String toString() {
            return "Status{" +
                    "code=" + code +
                    '}';
        }
    }

    /**
     * Re-assigns the NONE default already set on the field, so a fresh object reports isSeccuss()
     * as false until setSeccuss or setStatus is called.
     */
    public LoginResult() {
        status = Status.NONE;
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public LoginResult setSeccuss() {
        this.status = Status.SECCUSS;
        return this;
    }

    public LoginResult setCancel() {
        this.status = Status.CANCEL;
        return this;
    }

    /**
     * Accepts null without a check, unlike setPlatform, so getStatus can return null after this
     * call.
     */
    public LoginResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public LoginResult setFail() {
        this.status = Status.FAIL;
        return this;
    }

    public String getCode() {
        return code;
    }

    public LoginResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LoginResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * Stores the exception's toString text, or a fixed Chinese fallback message when e is null.
     */
    public LoginResult setErrorMsg(Exception e) {
        this.errorMsg = e == null ? "发生异常" : e.toString();
        return this;
    }

    public String getUid() {
        return uid;
    }

    public LoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public LoginResult setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public LoginResult setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public LoginResult setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginResult setToken(String token) {
        this.token = token;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * Ignores null, so the platform keeps its previous value (TALVAVIA on a new object) and
     * getPlatform never returns null.
     */
    public LoginResult setPlatform(Platform platform) {
        if (platform != null) {
            this.platform = platform;
        }
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                ", platform=" + platform +
                ", code='" + code + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Copies every field from result through the setters; platform goes through setPlatform, so it
     * is taken only when non-null, while status and the strings are copied even when null. A null
     * argument leaves this object untouched.
     */
    public LoginResult copyFrom(LoginResult result) {
        if (null != result){
            this.setStatus(result.getStatus())
                    .setCode(result.getCode())
                    .setErrorMsg(result.getErrorMsg())
                    .setUid(result.getUid())
                    .setUserName(result.getUserName())
                    .setNickName(result.getNickName())
                    .setAvatar(result.getAvatar())
                    .setToken(result.getToken())
                    .setPlatform(result.getPlatform());
        }
        return this;
    }

    /**
     * Builds a new LoginResult and fills it with this object's values in the same order as
     * copyFrom, so later setter calls on either object do not affect the other.
     */
    public LoginResult copy() {
        LoginResult result = new LoginResult();
        result.setStatus(this.getStatus())
                .setCode(this.getCode())
                .setErrorMsg(this.getErrorMsg())
                .setUid(this.getUid())
                .setUserName(this.getUserName())
                .setNickName(this.getNickName())
                .setAvatar(this.getAvatar())
                .setToken(this.getToken())
                .setPlatform(this.getPlatform());
        return result;
    }

}

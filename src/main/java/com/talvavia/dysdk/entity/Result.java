/*
 * Wraps the outcome of an operation as a success flag, a string code, a message and an optional
 * payload of type T. It can be filled through chained setters on a default instance or assembled
 * with the nested ResultBuilder, whose build hands its fields to the private constructor.
 */
package com.talvavia.dysdk.entity;

/**
 * 结果数据封装类
 *
 */

public class Result<T> {
    /**
     * 结果是否成功
     */
    private boolean success = false;
    /**
     * 错误码
     */
    private String code = "0_-1";
    /**
     * 错误提示
     */
    private String message = "unknown error";
    /**
     * 结果数据
     */
    private T data;

    /**
     * A default instance reports failure with code "0_-1" and message "unknown error" until a
     * setter changes them.
     */
    public Result() {
    }

    /**
     * Copies the builder's values as they are, so fields never set on the builder replace the
     * defaults: code and message become null and success false.
     */
    private Result(ResultBuilder<T> builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.success = builder.success;
        this.data = builder.data;
    }

    /**
     * Copies the four fields into a new Result; data is shared, not cloned, so a mutable payload
     * is seen through both. setData returns void, which is why it comes last in the chain.
     */
    public Result copy() {
        Result result = new Result();
        result.setCode(this.code).setMessage(this.message)
                .setSuccess(this.success)
                .setData(this.data);
        return result;
    }

    public String getCode() {
        return code;
    }

    public Result setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Restores the code a new Result starts with, leaving success, message and data untouched.
     */
    public Result resetCode() {
        this.code = "0_-1";
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Result setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null builder stores an empty string, whereas the Exception overload stores "Exception" for
     * null.
     */
    public Result setMessage(StringBuilder message) {
        this.message = message == null ? "" : message.toString();
        return this;
    }

    public Result setMessage(Exception e) {
        this.message = e == null ? "Exception" : e.toString();
        return this;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public Result setSuccess() {
        this.success = true;
        return this;
    }

    public Result setFail() {
        this.success = false;
        return this;
    }

    public Result setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + success +
                ", code=" + code +
                ", msg='" + message + '\'' +
                ", obj=" + data +
                '}';
    }

    public T getData() {
        return data;
    }

    public void setData(T content) {
        this.data = content;
    }

    //building class
    public static class ResultBuilder<T> {
        /**
         * 结果是否成功
         */
        private boolean success;
        /**
         * 错误码
         */
        private String code;
        /**
         * 错误提示
         */
        private String message;
        /**
         * 结果数据
         */
        private T data;

        public ResultBuilder setSuccess() {
            this.success = true;
            return this;
        }

        public ResultBuilder setFail() {
            this.success = false;
            return this;
        }

        public ResultBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public ResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultBuilder setMessage(Exception e){
            this.message = e == null ? "Exception" : e.toString();
            return this;
        }

        public ResultBuilder setData(T data) {
            this.data = data;
            return this;
        }

        /**
         * Each call creates a new Result from the builder's current values, so one builder can
         * produce several results.
         */
        public Result<T> build() {
            return new Result<T>(this);
        }
    }
}

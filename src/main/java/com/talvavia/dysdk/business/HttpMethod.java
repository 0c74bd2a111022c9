/*
 * Request verbs; value() returns the exact method string sent with the request.
 */
package com.talvavia.dysdk.business;

public enum HttpMethod {
    GET("GET"), POST("POST");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

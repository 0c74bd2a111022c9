package com.talvavia.dysdk.business;

/**
 * Receives a request's result on the main thread. ApiClient reads the result type from the
 * service method's declared callback parameter.
 */
public interface BusinessCallback<T> {
    /**
     * Failures arrive here too, so callers check the result's isSuccess first.
     */
    void onResult(T result);
}

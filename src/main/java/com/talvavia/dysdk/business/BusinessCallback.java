package com.talvavia.dysdk.business;

/**
 * Receives a request's result on the main thread. It must stay an interface: ApiClient reads the
 * result type from the implementing class's generic interface.
 */
public interface BusinessCallback<T> {
    void onResult(T result);
}

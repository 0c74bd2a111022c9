package com.talvavia.dysdk.googlepay;

/**
 * A billing response code with its message.
 */
public class IabResult {
    /**
     * The response code as the billing service returned it; message describes it.
     */
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

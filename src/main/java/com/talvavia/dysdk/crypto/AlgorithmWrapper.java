/*
 * Base for decorators that forward encrypt and decrypt to a wrapped Algorithm, so subclasses can
 * add conversions around it.
 */
package com.talvavia.dysdk.crypto;

public abstract class AlgorithmWrapper implements Algorithm {
    protected Algorithm algorithm;

    public AlgorithmWrapper(Algorithm algorithm) {
        // Rejects null at construction, so forwarding never meets a missing delegate.
        if (algorithm == null)
            throw new NullPointerException("algorithm is null");
        this.algorithm = algorithm;
    }

    @Override
    public byte[] encrypt(byte[] source) {
        return algorithm.encrypt(source);
    }

    @Override
    public byte[] decrypt(byte[] source) {
        return algorithm.decrypt(source);
    }
}

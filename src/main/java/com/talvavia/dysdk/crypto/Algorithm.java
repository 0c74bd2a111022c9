/*
 * Common byte-array contract for two-way transforms, implemented here by ciphers and a digest.
 */
package com.talvavia.dysdk.crypto;

public interface Algorithm {
    byte[]  encrypt(byte[] source);
    byte[]  decrypt(byte[] source);
}

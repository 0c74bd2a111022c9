/*
 * Encrypts and decrypts byte arrays with DES, using a key built once in the constructor from a
 * fixed password string. Both directions share the same guards. Null or empty input gives an empty
 * array, a missing key gives null, and any cipher failure is printed and becomes an empty array.
 * Passing only "DES" to Cipher.getInstance leaves the mode and padding to the provider's defaults.
 */
package com.talvavia.dysdk.crypto;

import android.os.Build;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher implements Algorithm {
    private final String    tag = DesCipher.class.getSimpleName();
    private final String    algorithm = "DES";
    private final String    password = "DES_KEY_PLACEHOLDER";
    private final String    prngAlgorithm = "SHA1PRNG";
    /**
     * Stays null when buildKey fails, which makes encrypt and decrypt return null instead of
     * throwing.
     */
    private Key             key;

    public DesCipher() {
        this.key = buildKey();
    }

    @Override
    public byte[] encrypt(byte[] source) {
        byte[] data = null;
        // Null or empty input stops here, so the next branch is reached only for non-empty input
        // and fires only when the key is null.
        if (source == null || source.length == 0) {
            data = new byte[0];
        } else if (source == null || source.length == 0 || this.key == null) {
            data = null;
        } else {
            try {
                Cipher  cipher = Cipher.getInstance(this.algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, this.key);
                data = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, for example input not produced with this key, yields an empty
                // array, which callers cannot tell apart from empty input.
                data = new byte[0];
            }
        }
        return data;
    }

    @Override
    public byte[] decrypt(byte[] source) {
        byte[] data = null;
        if (source == null || source.length == 0) {
            data = new byte[0];
        } else if (source == null || source.length == 0 || this.key == null) {
            data = null;
        } else {
            try {
                Cipher  cipher = Cipher.getInstance(this.algorithm);
                cipher.init(Cipher.DECRYPT_MODE, this.key);
                data = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
                data = new byte[0];
            }
        }
        return data;
    }

    private Key buildKey() {
        SecretKey key = null;
        try {
            // DESKeySpec takes the first eight password bytes in the platform default charset and
            // throws if fewer exist, which leaves the key null.
            DESKeySpec  desKeySpec = new DESKeySpec(this.password.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(this.algorithm);
            key = secretKeyFactory.generateSecret(desKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
    private Key generateRandomKey() {
        Key     key = null;
        try {
            KeyGenerator    keyGen = KeyGenerator.getInstance(this.algorithm);
            SecureRandom    secureRandom = null;
            // From API 17 the PRNG is requested from the provider named Crypto; earlier versions
            // use the default provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                secureRandom = SecureRandom.getInstance(this.prngAlgorithm, "Crypto");
            } else {
                secureRandom = SecureRandom.getInstance(this.prngAlgorithm);
            }
            secureRandom.setSeed(this.password.getBytes());
            // 56 is DES's effective key size; the encoded key still comes out as eight bytes.
            keyGen.init(56, secureRandom);
            byte[] pwd = keyGen.generateKey().getEncoded();
            key = new SecretKeySpec(pwd, this.algorithm);
        } catch (Exception e) {
            key = null;
            e.printStackTrace();
        }
        return key;
    }
}

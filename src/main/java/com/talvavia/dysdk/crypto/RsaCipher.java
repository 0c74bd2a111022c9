/*
 * Encrypts with an RSA public key and decrypts with the private key, over byte arrays. Keys come
 * either from decimal modulus and exponent strings, defaulting to the built-in set, or from ready
 * key objects. Every constructor either ends with both keys non-null or throws
 * NullPointerException. encrypt and decrypt map null or empty input to an empty array. They also
 * turn any cipher failure into an empty array after printing the stack trace.
 */
package com.talvavia.dysdk.crypto;

import com.talvavia.dysdk.utils.LogHelper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaCipher implements Algorithm {
    private final String    tag = RsaCipher.class.getSimpleName();
    private final String    algorithm = "RSA";

    /**
     * Decimal text parsed with BigInteger in initKeys; the public and private specs share this one
     * modulus.
     */
    private final String    modulus = "122842784643313165085472438407915926366539741099250398506207521593670600766942416899204416206178959372116580408311120048400320673881626319131536588785778562624300028378917338296333452608564418697024411156409950809900018455093038125853332498105754159956604450377996842381637996196901496988547913197105941544457";
    private final String    publicExponent = "65537";
    private final String    privateExponent = "118690980807541941796882459448342955725499023237052866841785139422836104517514193858300228008722768289075882396433720550296856824565243172254560933138426671020915058990792275830772414762049815233595342142800638914534603159925289426565655417936199292131054143668703055172167787718749185886834699922972862628873";
    private PublicKey       publicKey;
    private PrivateKey      privateKey;

    public RsaCipher() {
        initKeys(modulus, publicExponent, privateExponent);
    }

    public RsaCipher(String modulus, String publicExponent, String privateExponent) {
        initKeys(modulus, publicExponent, privateExponent);
    }

    /**
     * Keys are stored as given; nothing checks that they form a matching pair.
     */
    public RsaCipher(PublicKey publicKey, PrivateKey privateKey) {
        if (publicKey == null || privateKey == null) {
            throw new NullPointerException("公钥或者私钥不能为空");
        }
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    private void initKeys(String modulusText, String publicExponentText, String privateExponentText) {
        // 生成公钥和私钥
        try {
            // A non-numeric string throws NumberFormatException here; the catch turns it into null
            // keys and then the NullPointerException below.
            BigInteger  modulus = new BigInteger(modulusText);
            KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);
            BigInteger  publicExponent = new BigInteger(publicExponentText);
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
            publicKey = keyFactory.generatePublic(publicKeySpec);

            BigInteger  privateExponent = new BigInteger(privateExponentText);
            RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
            privateKey = keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            LogHelper.w(tag, e);
            publicKey = null;
            privateKey = null;
        }
        // Turns any failure above into an exception, so no instance exists with a missing key.
        if (publicKey == null || privateKey == null) {
            throw new NullPointerException("公钥或者私钥生成失败");
        }
    }

    @Override
    public byte[] encrypt(byte[] source) {
        byte[] result = null;
        if (source == null || source.length == 0) {
            result = new byte[0];
        } else {
            try {
                // Only the algorithm name is given, so mode and padding come from the provider's
                // defaults, and each call builds a fresh Cipher.
                Cipher  cipher = Cipher.getInstance(this.algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
                result = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
                // Input longer than one RSA block for this modulus makes doFinal throw, so long
                // data comes back as an empty array rather than being split.
                result = new byte[0];
            }
        }
        return result;
    }

    @Override
    public byte[] decrypt(byte[] source) {
        byte[] result = null;
        if (source == null || source.length == 0) {
            result = new byte[0];
        } else {
            try {
                Cipher  cipher = Cipher.getInstance(this.algorithm);
                cipher.init(Cipher.DECRYPT_MODE, this.privateKey);
                result = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
                // A decryption failure is printed and returns an empty array, which callers cannot
                // tell apart from empty input.
                result = new byte[0];
            }
        }
        return result;
    }
}

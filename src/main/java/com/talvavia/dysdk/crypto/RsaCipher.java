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

    private final String    modulus = "10103166745709600780215616551837697832816413714471062522342538060943596036859967333870827790358555455232243383580565187280643159050869924436081447583051139";
    private final String    publicExponent = "65537";
    private final String    privateExponent = "RSA_PRIVATE_EXPONENT_PLACEHOLDER";
    private PublicKey       publicKey;
    private PrivateKey      privateKey;

    public RsaCipher() {
        initKeys(modulus, publicExponent, privateExponent);
    }

    public RsaCipher(String modulus, String publicExponent, String privateExponent) {
        initKeys(modulus, publicExponent, privateExponent);
    }

    public RsaCipher(PublicKey publicKey, PrivateKey privateKey) {
        if (publicKey == null || privateKey == null) {
            throw new NullPointerException("公钥或者私钥不能为空");
        }
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    private void initKeys(String dest1, String dest2, String dest3) {
        // 生成公钥和私钥
        try {
            BigInteger  modulus = new BigInteger(dest1);
            KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);
            BigInteger  publicExponent = new BigInteger(dest2);
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
            publicKey = keyFactory.generatePublic(publicKeySpec);

            BigInteger  privateExponent = new BigInteger(dest3);
            RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
            privateKey = keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            LogHelper.w(tag, e);
            publicKey = null;
            privateKey = null;
        }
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
                Cipher  cipher = Cipher.getInstance(this.algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
                result = cipher.doFinal(source);
            } catch (Exception e) {
                e.printStackTrace();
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
                result = new byte[0];
            }
        }
        return result;
    }
}

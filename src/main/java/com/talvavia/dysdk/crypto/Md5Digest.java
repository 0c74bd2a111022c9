/*
 * Turns input into the lowercase hex text of its MD5 digest, returned as UTF-8 bytes, so every
 * non-empty input gives 32 bytes. Decryption is refused by throwing UnsupportedOperationException.
 */
package com.talvavia.dysdk.crypto;

import com.talvavia.dysdk.utils.LogHelper;

import java.security.MessageDigest;

public class Md5Digest implements Algorithm {
    private final String    tag = Md5Digest.class.getSimpleName();
    private final String    algorithm = "MD5";

    @Override
    public byte[] encrypt(byte[] source) {
        byte[] result = null;
        if (source == null || source.length == 0) {
            result = new byte[0];
        } else {
            try {
                MessageDigest   md = MessageDigest.getInstance(this.algorithm);
                md.update(source);
                byte[] dStr = md.digest();
                StringBuilder builder = new StringBuilder();
                for (byte b : dStr) {
                    // Masking with 0xFF removes sign extension, so byte -1 gives "ff" rather than
                    // "ffffffff". Byte 0x0A gives "a", which is then padded to "0a".
                    String tmpStr = Integer.toHexString(0xFF & b);
                    if (tmpStr.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(tmpStr);
                }
                result = builder.toString().getBytes("utf-8");
            } catch (Exception e) {
                LogHelper.w(tag, e);
                // A failure is logged and yields an empty array, the same result as empty input.
                result = new byte[0];
            }
        }
        return result;
    }

    @Override
    public byte[] decrypt(byte[] source) {
        throw new UnsupportedOperationException("不支持解密算法");
    }
}

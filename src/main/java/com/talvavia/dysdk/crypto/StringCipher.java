/*
 * Adds string conversions around a wrapped Algorithm, while encrypt and decrypt simply forward.
 * Text is encoded as UTF-8 before encrypting, and encrypted bytes can be carried as ISO-8859-1
 * strings.
 */
package com.talvavia.dysdk.crypto;

import java.nio.charset.StandardCharsets;

public class StringCipher extends AlgorithmWrapper {
    public StringCipher(Algorithm algorithm) {
        super(algorithm);
    }

    @Override
    public byte[] encrypt(byte[] source) {
        return super.encrypt(source);
    }

    public byte[] encryptString(String text) {
        byte[]  data = null;
        // Null or empty text skips the delegate and gives an empty array.
        if (text == null || text.length() == 0) {
            data = new byte[0];
        } else {
            try {
                byte[]  source = text.getBytes("utf-8");
                data = super.encrypt(source);
            } catch (Exception e) {
                e.printStackTrace();
                data = new byte[0];
            }
        }
        return data;
    }

    public String encryptToString(byte[] source) {
        byte[]  data = super.encrypt(source);
        // ISO-8859-1 keeps each byte as one char, so binary output survives the string form.
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    public String encryptText(String source) {
        String text = "";
        if (source == null || source.length() == 0) {
            text = "";
        } else {
            try {
                // An exception from encoding or from the delegate yields an empty string, the same
                // as empty input.
                text = new String(super.encrypt(source.getBytes("UTF-8")), StandardCharsets.ISO_8859_1);
            } catch (Exception e) {
                e.printStackTrace();
                text = "";
            }
        }
        return text;
    }

    @Override
    public byte[] decrypt(byte[] source) {
        return super.decrypt(source);
    }

    public String decryptToString(byte[] source) {
        // Decodes with the platform default charset, not ISO-8859-1 or UTF-8, so it reverses
        // encryptString only where the default is UTF-8.
        return new String(super.decrypt(source));
    }
}

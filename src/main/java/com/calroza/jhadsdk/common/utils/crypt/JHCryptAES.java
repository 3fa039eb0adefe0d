/*
 * Encrypts and decrypts text with AES in ECB mode, using the key string's UTF-8 bytes directly as
 * the AES key, so the key must be 16, 24 or 32 bytes. Both methods catch every exception and
 * return "", so a caller cannot tell a failure from empty output.
 */
package com.calroza.jhadsdk.common.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes; cipher text as standard Base64.
 */
public class JHCryptAES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encodeData(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // A key of the wrong length or a null plain text ends here with "".
            return "";
        }
    }

    /**
     * "" (never null) when the text is null or cannot be decrypted.
     */
    public static String decodeData(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}

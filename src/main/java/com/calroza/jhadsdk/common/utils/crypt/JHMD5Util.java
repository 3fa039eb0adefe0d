/*
 * Produces the 32-character lower-case hex MD5 of a string, used for request digests.
 */
package com.calroza.jhadsdk.common.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JHMD5Util {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null is hashed as "".
     */
    public static String encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints negative bytes as unsigned, for
                // example -1 gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes the UTF-8 bytes of a string with MD5 and renders the 16-byte digest as 32 lower-case hex
 * digits.
 */
package com.ralrilor.app.paylibrary.security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request signing: the sign is the lower-case hex MD5 of the string NetworkBase.getSign builds.
 */
public class SecurityUtil {

    public static String getSign(String content) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x restores the leading zeros
            // that BigInteger drops, so the result always has 32 characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, including null content, the sign is the empty string rather than null.
            return "";
        }
    }
}

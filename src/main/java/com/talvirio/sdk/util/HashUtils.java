/*
 * Produces MD5 hex strings: the full 32-digit form, an alias for it, and a 16-digit middle slice.
 */
package com.talvirio.sdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 hex digests, used for ad ids and cache file names.
 */
public class HashUtils {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive and %032x pads leading zeros, so a digest that
            // starts with byte 0x0f still yields 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static String hash(String text) {
        return md5(text);
    }

    /**
     * The middle 16 hex digits of the MD5 (a 16-byte AES key).
     */
    public static String md5Short(String text) {
        return md5(text).substring(8, 24);
    }
}

/*
 * Computes HMAC-SHA256 over the UTF-8 text, keyed with the UTF-8 bytes of AESUtils.KEY, and writes
 * the 32-byte result as 64 lower-case hex characters.
 */
package com.ralrilor.app.noxmemory.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 signature (lower-case hex) of the weather requests, with the weather service key. */
public class HMACSHA256 {

    public static String sha256HMAC(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two digits, so 0x0a gives "0a", and a negative byte prints as
            // its unsigned value.
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string instead of an exception.
            return "";
        }
    }
}

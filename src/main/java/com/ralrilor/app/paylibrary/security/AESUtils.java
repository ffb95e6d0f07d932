/*
 * Holds one lazily created instance with a key spec built from KEY. encrypt creates a fresh Cipher
 * per call, encrypts the UTF-8 bytes and returns them as single-line Base64.
 */
package com.ralrilor.app.paylibrary.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request values (AES/ECB/PKCS5Padding, Base64 without line breaks) with the key the pay
 * server shares.
 */
public class AESUtils {

    /**
     * The key is 16 ASCII characters, so its UTF-8 bytes form a 128-bit AES key.
     */
    public static final String KEY = "NoxPayParamsKey1";

    /**
     * volatile is needed for double-checked locking, so that no thread can see a partly built
     * instance.
     */
    public static volatile AESUtils instance;

    public SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");

    public static AESUtils getInstance() {
        if (instance == null) {
            synchronized (AESUtils.class) {
                if (instance == null) {
                    instance = new AESUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when encryption fails.
     */
    public String encrypt(String content) {
        try {
            // A new Cipher is made on each call because Cipher objects keep state and must not be
            // shared across threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // NO_WRAP keeps the Base64 on one line, with no line breaks in the request value.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null content string, ends here with null.
            return null;
        }
    }
}

/*
 * encrypt turns UTF-8 text into AES ciphertext and then Base64, and aesDecrypt undoes both steps;
 * each call gets a fresh Cipher, so calls share no state.
 */
package com.talvirio.sdk.utils.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 with a text key, Base64 on the wire.
 */
public class AesUtils {
    public static String encrypt(String text, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String aesDecrypt(String text, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key text's UTF-8 bytes are the AES key, so they must come to 16, 24 or 32 bytes or
        // init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}

/*
 * AES helpers that turn text into Base64 ciphertext and back, using keys given as 16-character
 * strings. ECB mode is used when no IV is given, and CBC when one is. The no-key encrypt variant
 * derives its key from the client secret held by CasClientSdk. Key objects are cached by key
 * string.
 */
package com.gartelin.app.cas_login.util;

import android.text.TextUtils;

import com.gartelin.app.cas_login.CasClientSdk;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unused")
public class AESUtils {

	/**
	 * Built lazily inside the synchronized getSecretKey. Entries are never removed, so there is
	 * one per distinct key string.
	 */
	public static LinkedHashMap<String, SecretKeySpec> secretKeyCache;
	/**
	 * 解密
	 * @param base64Content base64编码的密文
	 * @param keyStr key
	 * @return 返回原始文本
	 * @throws Exception 可能抛出各种异常
	 */
	public static String decrypt(String base64Content, String keyStr) throws Exception {
		try {
			// Counts characters, not bytes. The key bytes come from UTF-8, so only an ASCII key
			// gives exactly 16 bytes.
			if(keyStr.length() != 16) {
				throw new Exception("key size not match.");
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			SecretKeySpec key = getSecretKey(keyStr);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] data = Base64Utils.decodeStringToBytes(base64Content);
			byte[] b = cipher.doFinal(data);
			return new String(b, StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as bad Base64, a wrong key or bad padding, is rethrown as a plain
			// Exception with only the message kept.
			throw new Exception("decrypt fail:" + e.getMessage());
		}
	}	
	
	
	public static String encrypt(String content) {
		// Throws if CasClientSdk has no request vo.
		String clientSecret = CasClientSdk.getRequestVo().getClientSecret();
        try {
            // Takes characters 8 to 23: a 32-character secret yields 16 key characters. A secret
            // shorter than 24 characters makes substring throw, so the whole secret is used, and
            // the length check below then makes this return null.
            clientSecret = clientSecret.substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt(content, clientSecret);
	}

    /**
     * 获取密钥
     *
     * @param keyStr
     * @return
     * @throws Exception
     */
    public synchronized static SecretKeySpec getSecretKey(String keyStr) throws Exception {
        if (secretKeyCache == null) {
            secretKeyCache = new LinkedHashMap<>(10);
        }
        if (secretKeyCache.containsKey(keyStr)) {
            return secretKeyCache.get(keyStr);
        }
        SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "AES");
        secretKeyCache.put(keyStr, keySpec);
        return keySpec;
    }

    /**
     * 加密
     *
     * @param content 原始信息
     * @param keyStr  密码
     * @return base64 编码后的结果
     */
    public static String encrypt(String content, String keyStr) {
        try {
            return encrypt(content, keyStr, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }

    public static String encrypt(String content, String keyStr,
                                 String ivStr) throws Exception {
    	return encrypt(content.getBytes(StandardCharsets.UTF_8), keyStr, ivStr);
    }
    
    public static String encrypt(byte[] byteContent, String keyStr,
                                 String ivStr) throws Exception {
    	try {
	        if(keyStr.length() != 16) {
	        	throw new Exception("key size not match.");
	        }
	        Cipher cipher;
	        // The IV string must encode to 16 bytes, or cipher.init fails and surfaces as "encrypt
	        // fail". A null or empty IV selects ECB.
	        if (!TextUtils.isEmpty(ivStr)) {//有偏移量
	            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));
	            SecretKeySpec key = getSecretKey(keyStr);
	            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
	        } else {
	            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	            SecretKeySpec key = getSecretKey(keyStr);
	            cipher.init(Cipher.ENCRYPT_MODE, key);
	        }
	        byte[] bs = cipher.doFinal(byteContent);
	        return Base64Utils.encodeBytesToString(bs);
    	} catch (Exception e) {
        	throw new Exception("encrypt fail:" + e.getMessage());
    	}
    }
}

/*
 * Thin wrappers over java.util.Base64's basic encoder and decoder, using UTF-8 for string
 * conversions. Decoding rejects characters outside the standard alphabet with an
 * IllegalArgumentException.
 */
package com.gartelin.app.cas_login.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@SuppressWarnings("unused")
public class Base64Utils {

	/**
	 * Identical to decodeStringToBytes.
	 */
	public static byte[] base64StringToBytes(String base64Str) {
		return Base64.getDecoder().decode(base64Str);
	}
	
	/**
	 * Identical to encodeBytesToString, with no line breaks and with padding kept.
	 */
	public static String bytesToBase64String(byte[] bytes) { 
		return Base64.getEncoder().encodeToString(bytes);     
	}

	public static String encodeBytesToString(byte[] content) {
		return Base64.getEncoder().encodeToString(content); 
	}
	
	public static String encodeStringToString(String content) {
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		return Base64.getEncoder().encodeToString(bytes);
	}
	
	public static byte[] decodeStringToBytes(String base64Content) {
		return Base64.getDecoder().decode(base64Content);
	}
	
	public static String decodeStringToString(String base64Content) {
		return new String(decodeStringToBytes(base64Content), StandardCharsets.UTF_8);
	}
	
	/**
	 * @deprecated TODO: 建议直接使用 Base64Utils.bytesToBase64String()
	 */
	@Deprecated
	public static String stringToBase64String(String content) { 
		// Same result as encodeStringToString.
		return bytesToBase64String(content.getBytes(StandardCharsets.UTF_8));
	}
	
	/**
	 * @deprecated TODO: 建议直接使用 Base64Utils.base64StringToBytes()
	 */
	@Deprecated
	public static String base64StringToString(String base64Str) { 
		return new String(base64StringToBytes(base64Str), StandardCharsets.UTF_8);
	}

    /**
     * Decodes a fixed literal through the deprecated helper and prints it as UTF-8 text.
     */
    public static void main(String[] args) {
		String str = "MIGTAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBHkwdwIBAQQga19/Bk9PJcZX0T6GCjl1X9jb3V+M0bqncCA1lgn+1RigCgYIKoZIzj0DAQehRANCAASacRE2f4gB5IkdB+8WVsldEeVaNWdB89DTG2+Fe5Rsbo1/mWjIlZOxWKCfBpt7xiqcUxIZaJj8IZH/tSbMy3lh";
        System.out.println(base64StringToString(str));
    }
}

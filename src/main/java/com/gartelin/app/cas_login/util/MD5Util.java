/*
 * Produces lowercase hexadecimal MD5 digests of byte arrays or strings. On failure it returns an
 * empty string rather than throwing.
 */
package com.gartelin.app.cas_login.util;

import java.security.MessageDigest;

public class MD5Util {

	public static char hexDigits[] = {
		'0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f'
	};
	
	public static String generateMD5(byte[] data) {
		String strDigest = "";
		try {
	        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	        messageDigest.update(data);
	        byte[] digest = messageDigest.digest();
	        int j = digest.length;
	        char chars[] = new char[j * 2];
	        int index = 0;
	        for(int i = 0; i < j; i++){
	            byte byte0 = digest[i];
	            // The byte widens to a sign-extended int, and the mask keeps only the high nibble.
	            // For byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, giving "a", and the low
	            // nibble gives "b". The 16 digest bytes produce 32 characters.
	            chars[index++] = hexDigits[byte0 >>> 4 & 0xf];
	            chars[index++] = hexDigits[byte0 & 0xf];
	        }
	        strDigest = new String(chars);
		} catch (Exception e) { 
			e.printStackTrace();
		} 
	    return strDigest;
	} 
	
	public static String generateMD5(String data) {
		try {
			// getBytes() uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			return generateMD5(data.getBytes());
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return "";
	} 
}

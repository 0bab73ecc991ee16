package com.app.pokktsdk.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class generates a md5 hex string for a given string.
 */
public final class Md5Util {

	/**
	 * This method takes a string and returns corresponding md5 string. 
	 * @param s a java.util.String value to get hashed.
	 * @return String hex string.
	 * @throws NoSuchAlgorithmException if no md5 algorithm is supported.
	 * @throws UnsupportedEncodingException if wrong character set is supported.
	 */
	public static String md5(final String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Encoding as UTF-8 makes the hash independent of the platform default charset.
        byte[] array = md.digest(s.getBytes("UTF-8"));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
          // Adding 0x100 forces three hex digits, then the leading 1 is dropped to keep a
          // zero-padded pair. For example, 0x0A becomes "10a", then "0a". The result is 32
          // lowercase hex characters.
          sb.append(Integer.toString((array[i] & 0xFF) + 0x100, 16).substring(1));
       }
        return sb.toString();
 	}
	
}

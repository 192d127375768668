package com.obnofen.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text (the WeChat pay request signs with them).
 */
public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** The MD5 of the bytes as 32 lower-case hex digits. */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			char[] str = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				str[k++] = HEX[(b >>> 4) & 0xf];
				str[k++] = HEX[b & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Turns bytes or a string into the lowercase hex text of its MD5 digest, returning null when the
 * digest fails or the string is null or empty.
 */
package com.daldabex.common.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 获取md5
	 */
	public static String getMd5(byte[] bytes) {
		char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String str = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] bMds = md.digest();
			char[] md5Data = new char[bMds.length * 2];
			int j = 0;
			for (int i = 0; i < 16; i++) {
				byte b = bMds[i];
				// For byte 0xAB (-85), b >>> 4 sign-extends first, but & 0x0f still keeps 0xA, so
				// the pair written is "ab".
				md5Data[j++] = hexChar[b >>> 4 & 0x0f];
				md5Data[j++] = hexChar[b & 0x0f];
			}
			str = new String(md5Data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 获取md5
	 */
	public static final String getMd5(String source) {
		if (!TextUtils.isEmpty(source)) {
			return getMd5(source.getBytes());
		} else {
			return null;
		}
	}
}

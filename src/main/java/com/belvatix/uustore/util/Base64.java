/*
 * Encodes bytes to a single-line Base64 string using the platform encoder with NO_WRAP, so no line
 * breaks appear in the output.
 */
package com.belvatix.uustore.util;

public class Base64 {

	// 不换行的Base64, 用于上传图片
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}

/*
 * Extracts the file name from a URL, returning an empty string for null.
 */
package com.belvatix.uustore.util;

public class FileUtils {

	/**
	 * 取url最后一个"/"之后的文件名(去掉?之后的参数)
	 */
	public static String getFileName(String url) {
		if (url == null)
			return "";
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		return q < 0 ? name : name.substring(0, q);
	}
}

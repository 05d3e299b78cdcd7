/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file, and
 * clears it.
 */
package com.belvatix.uustore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: 所有登录信息都存放在同一个SharedPreferences文件里(键见KCode)
 */
public class SharedPrefsUtil {

	private static final String PREFS_NAME = "uustore_prefs";

	/**
	 * Every call looks the file up by the same name, so all helpers share one store.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, String value) {
		// commit writes synchronously before returning; its success flag is ignored here.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static int getValue(Context context, String key, int defValue) {
		// Reading a key with a different type than it was stored with throws ClassCastException.
		return prefs(context).getInt(key, defValue);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	// 退出登录时清空全部存储
	public static void clear(Context context) {
		// Removes every key in the file, not only login ones.
		prefs(context).edit().clear().commit();
	}
}

/*
 * Returns the device IMEI when the READ_PHONE_STATE permission is granted and a value can be read,
 * else the caller's default.
 */
package com.belvatix.uustore.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class ExampleUtil {

	/**
	 * 设备IMEI; 没有权限或取不到时返回defaultValue
	 */
	public static String getImei(Context context, String defaultValue) {
		// Checking the permission first avoids the SecurityException getDeviceId would otherwise
		// throw.
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED)
			return defaultValue;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			// An empty id is treated the same as none and replaced by defaultValue.
			return (imei == null || imei.length() == 0) ? defaultValue : imei;
		} catch (SecurityException e) {
			// 新系统不再允许普通应用读取IMEI
			return defaultValue;
		}
	}
}

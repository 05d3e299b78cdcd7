/*
 * Collects small static helpers: success check for the {status, message, data} replies, Unix
 * seconds to a date string, empty and format checks for user input, dp to px conversion, a direct
 * phone call, and the type of the active network.
 */
package com.belvatix.uustore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * 11 digits starting with 1 whose second digit is 3 to 9; "13812345678" matches, "12812345678"
	 * does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 社区接口返回 {status, message, data}, status为0表示成功
	 */
	public static boolean status(JSONObject response) {
		// A missing or non-numeric status falls back to -1 and so counts as failure; a null
		// response is also failure.
		return response != null && response.optInt("status", -1) == 0;
	}

	// time 为Unix时间戳(秒), 如 end_time, vr_indate
	public static String formatTime(long time) {
		// Seconds are multiplied by 1000 as a long to avoid int overflow; the time shown is in the
		// device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(time * 1000L));
	}

	/**
	 * null, 空白 或 json里的"null" 都算空
	 */
	public static boolean isEmpty(String s) {
		// Both checks use the trimmed text, so "  null " also counts as empty.
		return s == null || s.trim().length() == 0 || "null".equals(s.trim());
	}

	// 11位手机号
	public static boolean isMobile(String s) {
		// Input is trimmed first, so surrounding spaces do not fail the check.
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
		// 28 px.
		return (int) (dp * scale + 0.5f);
	}

	// 直接拨打电话
	public static void callPhone(Activity activity, String phone) {
		// ACTION_CALL places the call without opening the dialer and requires the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both yield null, and then the type
		// checks below return false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 移动数据网络
	public static boolean is3G(Context context) {
		NetworkInfo info = activeNetwork(context);
		// True for any mobile data connection, not only 3G.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}

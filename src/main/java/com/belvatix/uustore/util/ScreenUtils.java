/*
 * Reads the current display width and height in pixels from the activity's resources.
 */
package com.belvatix.uustore.util;

import android.app.Activity;

public class ScreenUtils {

	// 屏幕宽度(像素)
	public static int getScreenW(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	// 屏幕高度(像素)
	public static int getScreenH(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}

// Stand-in for the JPush client SDK, which can't be had here. There is no push service behind it:
// the activity life-cycle calls it receives have nothing to report to, so they do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

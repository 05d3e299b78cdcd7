// Stand-in for the Umeng update SDK, which can't be had here. There is no Umeng update server:
// every check answers "no update" to the listener, and nothing is ever downloaded. The app's own
// update check (BottomActivity.UpdateVer against the backend) is the one that works.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** Umeng's status code for "no newer version". */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	// Nothing is checked or downloaded here, so these settings change nothing.
	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null)
			listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
	}

	public static void forceUpdate(Context context) {
		update(context);
	}
}

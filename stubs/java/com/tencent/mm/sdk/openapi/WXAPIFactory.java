// Stand-in for the WeChat SDK's factory, which can't be had here. There is no WeChat client on
// this machine: the handle it gives keeps the registered app id and talks to nobody; as a
// billing service it never reports anything as paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(appId);
	}

	static class LocalWXAPI implements IWXAPI {
		String appId;

		LocalWXAPI(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || appId.length() == 0)
				return false;
			this.appId = appId;
			return true;
		}
	}
}

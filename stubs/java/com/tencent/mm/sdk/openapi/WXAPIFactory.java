// Stand-in for the WeChat SDK's factory, which can't be had here. There is no WeChat client on
// this machine: the handle it gives keeps the registered app id and talks to nobody; as a
// billing service it reports nothing as paid, unless a test has called pay() for that prepay id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class WXAPIFactory {

	private static final Set<String> paid = new HashSet<String>();

	/** The user paying in WeChat; only tests call it (no WeChat client exists here). */
	public static void pay(String prepayId) {
		paid.add(prepayId);
	}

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

		@Override
		public boolean sendReq(PayReq req) {
			return req.appId != null && req.appId.equals(appId) && paid.contains(req.prepayId);
		}
	}
}

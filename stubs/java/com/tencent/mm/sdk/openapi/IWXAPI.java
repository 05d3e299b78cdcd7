// Stand-in for the WeChat SDK's API handle, which can't be had here (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Registers the app id with WeChat; true when it was accepted. */
	boolean registerApp(String appId);

	/** Sends a payment request; the stand-in answers at once: true when that prepay id is paid. */
	boolean sendReq(PayReq req);
}

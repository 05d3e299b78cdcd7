// Stand-in for the WeChat SDK's payment request, which can't be had here (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
}

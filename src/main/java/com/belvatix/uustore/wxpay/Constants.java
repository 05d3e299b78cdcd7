package com.belvatix.uustore.wxpay;

/**
 * WeChat Pay identifiers; APP_ID is registered by AppRegister.
 */
public class Constants {
	
	public static final String MCH_ID = "YOUR_MCH_ID";

	public static final String APP_ID = "YOUR_WX_APP_ID";
	
	/** The merchant's signing key is not shipped in the code: it is the setting uustore.wxpay.key, empty unless set. */
	public static final String API_KEY=System.getProperty("uustore.wxpay.key", "");

	
}

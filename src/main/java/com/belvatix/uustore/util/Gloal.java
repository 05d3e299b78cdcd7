/*
 * Static holders, shared by the whole process, for update-check data and a device token.
 */
package com.belvatix.uustore.util;

import com.umeng.update.UpdateResponse;

public class Gloal {
	public static UpdateResponse updateInfo;
	public static int updateStatus = -11;
	public static String device_token;
}

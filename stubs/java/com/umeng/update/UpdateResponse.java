// Stand-in for the Umeng update SDK's answer, which can't be had here (see UmengUpdateAgent).
package com.umeng.update;

public class UpdateResponse {

	/** Whether a newer version exists; the stand-in never has one. */
	public boolean hasUpdate;
}

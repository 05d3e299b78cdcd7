// Stand-in for the app's real server, which can't be had here: the community notices (消息公告).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 小区公告. 数据: seed.json 的 "notices", 每条带 CommunityId, 按发布先后 (新的在前) */
final class Notices {

	static void register(Backend b) {
		b.on("community/notice/list", Notices::list);
	}

	/** API_SERVER_NOTICE_LIST: communityid, page, per-page */
	static JSONObject list(Backend.Req r) {
		String community = r.param("communityid", "");
		JSONArray all = r.b.list("notices");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject n = all.optJSONObject(i);
			if (community.equals(n.optString("CommunityId"))) {
				rows.put(Backend.obj("Title", n.optString("Title"), "Content", n.optString("Content"),
						"SendName", n.optString("SendName"), "SendTime", n.optString("SendTime"),
						"Image", r.abs(n.optString("Image")), "NoticeType", n.optInt("NoticeType")));
			}
		}
		return Backend.communityList(r, rows);
	}
}

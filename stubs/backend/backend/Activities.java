// Stand-in for the app's real server, which can't be had here: the community activities (小区活动).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 小区活动. 数据: seed.json 的 "activities", 每条带 CommunityId, 新的在前; 没有图片的 Pic 为 "null" */
final class Activities {

	static void register(Backend b) {
		b.on("community/activity/list", Activities::list);
	}

	/** API_SERVER_ACTIVITY_LIST: communityid, page, per-page */
	static JSONObject list(Backend.Req r) {
		String community = r.param("communityid", "");
		JSONArray all = r.b.list("activities");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.optJSONObject(i);
			if (community.equals(a.optString("CommunityId"))) {
				String pic = a.optString("Pic");
				rows.put(Backend.obj("Title", a.optString("Title"), "Content", a.optString("Content"),
						"BeginTime", a.optString("BeginTime"), "EndTime", a.optString("EndTime"),
						"Address", a.optString("Address"), "Contact", a.optString("Contact"), "Phone", a.optString("Phone"),
						"SendName", a.optString("SendName"), "Pic", pic.isEmpty() ? "null" : r.abs(pic)));
			}
		}
		return Backend.communityList(r, rows);
	}
}

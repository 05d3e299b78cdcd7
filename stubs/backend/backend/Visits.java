// Stand-in for the app's real server, which can't be had here: the visitor passes (访客通行).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 访客. 数据: seed.json 的 "visits" (按登记先后), 每条带 roomid; state 0 待审核, 1 通过 (有 visittime), 2 拒绝.
 * 新登记的一律待审核.
 */
final class Visits {

	static void register(Backend b) {
		b.on("community/visit/add", Visits::add);
		b.on("community/visit/list", Visits::list);
	}

	/** API_SERVER_VISIT_ADD: name, mobile, roomid, communityid, starttime, endtime (yyyy-MM-dd) */
	static JSONObject add(Backend.Req r) {
		String name = r.param("name", "").trim(), mobile = r.param("mobile", "").trim();
		String start = r.param("starttime", ""), end = r.param("endtime", "");
		if (name.isEmpty() || mobile.isEmpty()) {
			return Backend.fail(1, "姓名和联系电话为必填");
		}
		if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}") || end.compareTo(start) < 0) {
			return Backend.fail(1, "日期不正确");
		}
		JSONArray all = r.b.list("visits");
		int id = Backend.nextId(all, "id");
		all.put(Backend.obj("id", id, "roomid", r.intParam("roomid", 0), "communityid", r.intParam("communityid", 0),
				"name", name, "mobile", mobile, "state", 0, "starttime", start, "endtime", end, "visittime", ""));
		return Backend.community(0, "提交成功, 请等待审核", Backend.obj("id", id));
	}

	/** API_SERVER_VISIT_LIST: roomid, page, per-page; 新的在前 */
	static JSONObject list(Backend.Req r) {
		String room = r.param("roomid", "");
		JSONArray all = r.b.list("visits");
		JSONArray rows = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject v = all.optJSONObject(i);
			if (room.equals(v.optString("roomid"))) {
				rows.put(Backend.obj("id", v.optInt("id"), "name", v.optString("name"), "mobile", v.optString("mobile"),
						"state", v.optInt("state"), "starttime", v.optString("starttime"), "endtime", v.optString("endtime"),
						"visittime", v.optString("visittime")));
			}
		}
		return Backend.communityList(r, rows);
	}
}

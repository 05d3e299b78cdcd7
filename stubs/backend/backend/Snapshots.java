// Stand-in for the app's real server, which can't be had here: the snapshot reports (随手拍) and departments.
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 随手拍. 部门: seed.json 的 "departs" (每条带 CommunityId 和 ParentID, 0 为第一级); 收到的随手拍存在 "snapshots".
 */
final class Snapshots {

	static void register(Backend b) {
		b.on("community/depart/list", Snapshots::departs);
		b.on("community/ssphoto/add", Snapshots::add);
	}

	/** API_SERVER_DEPART: communityid, parentid (空为 0); haschilds 1 = 有下级 */
	static JSONObject departs(Backend.Req r) {
		String community = r.param("communityid", "");
		String parent = r.param("parentid", "").isEmpty() ? "0" : r.param("parentid");
		JSONArray all = r.b.list("departs");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject d = all.optJSONObject(i);
			if (community.equals(d.optString("CommunityId")) && parent.equals(d.optString("ParentID"))) {
				int childs = Backend.find(all, "ParentID", d.optString("ID")) != null ? 1 : 0;
				rows.put(Backend.obj("ID", d.optString("ID"), "DepartName", d.optString("DepartName"),
						"ParentID", d.optString("ParentID"), "CompanyID", d.optString("CompanyID"), "haschilds", childs));
			}
		}
		return Backend.ok(rows);
	}

	/** API_SERVER_SSPHOTO_ADD: communityid, roomid, departid, content, pic (Base64), username, mobile */
	static JSONObject add(Backend.Req r) {
		JSONObject depart = Backend.find(r.b.list("departs"), "ID", r.param("departid"));
		if (depart == null || !depart.optString("CommunityId").equals(r.param("communityid"))) {
			return Backend.fail(1, "请选择本小区的部门");
		}
		if (r.param("content", "").trim().isEmpty() || r.param("pic", "").isEmpty()) {
			return Backend.fail(1, "照片和内容不能为空");
		}
		JSONArray all = r.b.list("snapshots");
		int id = Backend.nextId(all, "id");
		all.put(Backend.obj("id", id, "communityid", r.intParam("communityid", 0), "roomid", r.intParam("roomid", 0),
				"departid", depart.optInt("ID"), "content", r.param("content"), "pic", r.b.upload(r.param("pic")),
				"username", r.param("username", ""), "mobile", r.param("mobile", ""),
				"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return Backend.community(0, "已提交至" + depart.optString("DepartName"), Backend.obj("id", id));
	}
}

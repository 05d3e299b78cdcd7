// Stand-in for the app's real server, which can't be had here: the flea market (跳蚤市场).
package backend;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/** 跳蚤市场. 数据: seed.json 的 "flea" (按发布先后), 每条带 CommunityId; 列表新的在前; 没有图片的 image 为 "" */
final class Flea {

	static void register(Backend b) {
		b.on("community/flea/list", Flea::list);
		b.on("community/flea/add", Flea::add);
	}

	/** API_MINE_FLEA_LIST: communityid, page, per-page */
	static JSONObject list(Backend.Req r) {
		String community = r.param("communityid", "");
		JSONArray all = r.b.list("flea");
		JSONArray rows = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject f = all.optJSONObject(i);
			if (community.equals(f.optString("CommunityId"))) {
				String image = f.optString("image");
				rows.put(Backend.obj("id", f.optInt("id"), "title", f.optString("title"), "content", f.optString("content"),
						"price", f.optString("price"), "name", f.optString("name"), "createtime", f.optString("createtime"),
						"image", image.isEmpty() ? "null" : r.abs(image), "connecttype", f.optString("connecttype"),
						"connectnumber", f.optString("connectnumber")));
			}
		}
		return Backend.communityList(r, rows);
	}

	/** API_MINE_FLEA_ADD: communityid, title, content, price, name, connecttype, connectnumber, image (Base64, 可空) */
	static JSONObject add(Backend.Req r) {
		for (String k : new String[] { "title", "content", "price", "name", "connectnumber" }) {
			if (r.param(k, "").trim().isEmpty()) {
				return Backend.fail(1, "请填写完整信息");
			}
		}
		if (!Arrays.asList("mobile", "qq", "wechat", "aliwangwang").contains(r.param("connecttype", ""))) {
			return Backend.fail(1, "联系方式类型不正确");
		}
		JSONArray all = r.b.list("flea");
		int id = Backend.nextId(all, "id");
		all.put(Backend.obj("id", id, "CommunityId", r.intParam("communityid", 0), "title", r.param("title"),
				"content", r.param("content"), "price", r.param("price"), "name", r.param("name"),
				"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				"image", r.b.upload(r.param("image")), "connecttype", r.param("connecttype"),
				"connectnumber", r.param("connectnumber")));
		return Backend.community(0, "发布成功", Backend.obj("id", id));
	}
}

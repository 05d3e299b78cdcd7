// Stand-in for the app's real server, which can't be had here: the home tab's banner (广告).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 首页广告. 数据: seed.json 的 "banners": image (图片), type (goods / url / 其他), data (商品id或网址) */
final class Banners {

	static void register(Backend b) {
		b.on("community/banner", Banners::list);
	}

	/** API_BANNER: 全部广告, 图片和网址换成本服务器的绝对地址 */
	static JSONObject list(Backend.Req r) {
		JSONArray all = r.b.list("banners");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.optJSONObject(i);
			String type = a.optString("type");
			rows.put(Backend.obj("image", r.abs(a.optString("image")), "type", type,
					"data", "url".equals(type) ? r.abs(a.optString("data")) : a.optString("data")));
		}
		return Backend.ok(rows);
	}
}
